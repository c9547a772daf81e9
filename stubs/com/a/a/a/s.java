/*
 * Stand-in for the in-app billing helper's result.
 */
package com.a.a.a;

public class s {
	private final boolean success;
	private final String message;

	s(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean b() {
		return success;
	}

	public boolean c() {
		return !success;
	}

	@Override
	public String toString() {
		return message;
	}
}
