package com.bridarix.chartbreakrquiz;

public class LevelEntry {
	private String question;
	private String answer;
	private String orderText;

	public LevelEntry(String question, String answer, String order) {
		super();
		this.question = question;
		this.answer = answer;
		this.orderText = order;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	/**
	 * Returns -1 when the order text is not an integer, and also when it is null.
	 */
	public int getOrder() {
		int result = -1;
		try {
			result = Integer.parseInt(orderText);
		} catch (NumberFormatException e) {
			// should not occur
		}
		return result;
	}
}
