package com.bridarix.chartbreakrquiz;

public class LevelEntry {
	private String sku;
	private String title;
	private String quantityText;

	public LevelEntry(String sku, String title, String quantity) {
		super();
		this.sku = sku;
		this.title = title;
		this.quantityText = quantity;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns -1 when the quantity text is not an integer, and also when it is null.
	 */
	public int getQuantity() {
		int result = -1;
		try {
			result = Integer.parseInt(quantityText);
		} catch (NumberFormatException e) {
			// should not occur
		}
		return result;
	}
}
