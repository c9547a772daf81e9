/*
 * Stand-in for the Facebook SDK's session open request: it carries the status callback.
 */
package com.facebook;

import android.app.Activity;

public class bl {
	bn callback;

	public bl(Activity activity) {
	}

	public bl b(bn callback) {
		this.callback = callback;
		return this;
	}
}
