/*
 * Stand-in for the Facebook SDK's exception.
 */
package com.facebook;

public class z extends RuntimeException {
	public z(String message) {
		super(message);
	}
}
