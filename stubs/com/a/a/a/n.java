/*
 * Stand-in for the in-app billing helper's consume-finished listener.
 */
package com.a.a.a;

public interface n {
	void a(u purchase, s result);
}
