/*
 * Stand-in for the Facebook SDK's session status callback.
 */
package com.facebook;

public interface bn {
	void a(ba session, bs state, Exception exception);
}
