/*
 * Stand-in for the in-app billing helper's purchase-finished listener.
 */
package com.a.a.a;

public interface p {
	void a(s result, u purchase);
}
