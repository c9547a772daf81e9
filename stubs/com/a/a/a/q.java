/*
 * Stand-in for the in-app billing helper's setup-finished listener.
 */
package com.a.a.a;

public interface q {
	void a(s result);
}
