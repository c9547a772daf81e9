/*
 * Stand-in for the in-app billing helper's SKU details. This store sells in-app products and has
 * no prices or descriptions of its own.
 */
package com.a.a.a;

public class w {

	/** Type */
	public String b() {
		return "inapp";
	}

	/** Price */
	public String c() {
		return "";
	}

	/** Description */
	public String d() {
		return "";
	}
}
