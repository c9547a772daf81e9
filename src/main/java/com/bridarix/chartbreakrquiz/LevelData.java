/*
 * Holds one level's number, category, answer, letter string, four image names and optional ad
 * fields. Its three constructors cover an ad-only record, a level without ad data, and a level
 * with every field; afterwards only letters can be changed, through setLetters.
 */
package com.bridarix.chartbreakrquiz;

public class LevelData {
	private int number;
	private String category;
	private String answer;
	private String letters;
	private String adLink;
	private String adLogo;
	private String adText;
	private String[] images;
	/**
	 * Stays false unless the full twelve-argument constructor is used.
	 */
	private boolean hasAd;

	/**
	 * Only adLink, adLogo and adText are set here; category, answer, letters and images stay null,
	 * and hasAd stays false.
	 */
	public LevelData(int number, String adLink, String adLogo, String adText) {
		this.number = number;
		this.adLink = adLink;
		this.adLogo = adLogo;
		this.adText = adText;
	}

	/**
	 * Images always hold exactly four entries in argument order. The ad fields stay null.
	 */
	public LevelData(int nr, String category, String answer, String letters,
			String image1, String image2, String image3, String image4) {
		this.number = nr;
		this.category = category;
		this.answer = answer;
		this.letters = letters;
		images = new String[] { image1, image2, image3, image4 };
	}

	/**
	 * This is the only constructor that sets every field, hasAd included.
	 */
	public LevelData(int nr, String category, String answer, String letters,
			String image1, String image2, String image3, String image4,
			boolean hasAd, String adLink, String adLogo, String adText) {
		this.number = nr;
		this.category = category;
		this.answer = answer;
		this.letters = letters;
		images = new String[] { image1, image2, image3, image4 };
		this.hasAd = hasAd;
		this.adLink = adLink;
		this.adLogo = adLogo;
		this.adText = adText;
	}

	public String getCategory() {
		return category;
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}

	public String getAnswer() {
		return answer;
	}

	public String getLetters() {
		return letters;
	}

	/**
	 * Returns the stored array itself; it is null for objects built with the ad-only constructor.
	 */
	public String[] getImages() {
		return images;
	}

	public boolean hasAd() {
		return hasAd;
	}

	public String getAdLink() {
		return adLink;
	}

	public String getAdLogo() {
		return adLogo;
	}

	public String getAdText() {
		return adText;
	}

	public int getNumber() {
		return number;
	}

}
