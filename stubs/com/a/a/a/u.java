/*
 * Stand-in for the in-app billing helper's purchase.
 */
package com.a.a.a;

public class u {
	private final String sku;

	u(String sku) {
		this.sku = sku;
	}

	public String b() {
		return sku;
	}
}
