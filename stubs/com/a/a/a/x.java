/*
 * Stand-in for the in-app billing helper's purchasable product: SKU, price and title.
 */
package com.a.a.a;

public class x {
	private final String sku;
	private final String price;
	private final String title;

	public x(String sku, String type, String price, String title, String description) {
		this.sku = sku;
		this.price = price;
		this.title = title;
	}

	public String a() {
		return sku;
	}

	public String c() {
		return price;
	}

	public String d() {
		return title;
	}
}
