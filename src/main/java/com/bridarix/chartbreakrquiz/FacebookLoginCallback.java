package com.bridarix.chartbreakrquiz;

import android.os.Bundle;

import com.facebook.ba;

/**
 * A basic class that listens to completion callbacks from a Facebook widget.
 */
class FacebookLoginCallback implements com.facebook.widget.p {

	final GameActivity activity;

	FacebookLoginCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bundle values, com.facebook.z error) {

		// Only react when an error was reported
		if (error != null) {
			// A successful completion does nothing, and values is never read.
			ba.j().i();
		}
	}
}
