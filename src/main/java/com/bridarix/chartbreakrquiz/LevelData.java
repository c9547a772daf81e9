package com.bridarix.chartbreakrquiz;

/**
 * Level record in which the constructor used decides which fields are set. All other fields stay
 * null or false.
 */
public class LevelData {
	private int number;
	private String category;
	private String question;
	private String hint;
	private String label;
	private String link;
	private String logo;
	private String[] options;
	private boolean solved;

	/**
	 * Only label, link and logo are set here; category, question, hint and options stay null, and
	 * solved stays false.
	 */
	public LevelData(int number, String label, String link, String logo) {
		this.number = number;
		this.label = label;
		this.link = link;
		this.logo = logo;
	}

	/**
	 * Options always hold exactly four entries in argument order. Label, link and logo stay null.
	 */
	public LevelData(int nr, String category, String question, String hint,
			String option1, String option2, String option3, String option4) {
		this.number = nr;
		this.category = category;
		this.question = question;
		this.hint = hint;
		options = new String[] { option1, option2, option3, option4 };
	}

	public LevelData(int nr, String category, String question, String hint,
			String option1, String option2, String option3, String option4,
			boolean solved, String label, String link, String logo) {
		this.number = nr;
		this.category = category;
		this.question = question;
		this.hint = hint;
		options = new String[] { option1, option2, option3, option4 };
		this.solved = solved;
		this.label = label;
		this.link = link;
		this.logo = logo;
	}

	public String getCategory() {
		return category;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getQuestion() {
		return question;
	}

	public String getHint() {
		return hint;
	}

	/**
	 * Returns the internal array itself, so changes made by callers affect this level.
	 */
	public String[] getOptions() {
		return options;
	}

	public boolean isSolved() {
		return solved;
	}

	public String getLabel() {
		return label;
	}

	public String getLink() {
		return link;
	}

	public String getLogo() {
		return logo;
	}

	public int getNumber() {
		return number;
	}

}
