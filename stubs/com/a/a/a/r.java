/*
 * Stand-in for the in-app billing helper's inventory-finished listener.
 */
package com.a.a.a;

public interface r {
	void a(s result, t inventory);
}
