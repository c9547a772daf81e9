package com.bridarix.chartbreakrquiz;

import com.facebook.ba;
import com.facebook.bn;
import com.facebook.bs;

/**
 * A session status callback that reacts to an opened Facebook session.
 */
class FacebookSessionCallback implements bn {

	final GameActivity activity;

	FacebookSessionCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ba session, bs state, Exception exception) {

		// Only act once the session is opened
		if (state.equals(bs.OPENED)) {
			// Runs for every session change. Other states and the exception argument are ignored,
			// and a null state throws.
			activity.showFacebookShare();
		}
	}
}
