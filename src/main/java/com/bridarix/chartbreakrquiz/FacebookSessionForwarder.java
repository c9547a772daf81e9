package com.bridarix.chartbreakrquiz;

import com.facebook.ba;
import com.facebook.bn;
import com.facebook.bs;

/**
 * A class for forwarding an opened Facebook session to the activity's callback.
 */
class FacebookSessionForwarder implements bn {

	final GameActivity activity;

	FacebookSessionForwarder(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ba session, bs state, Exception exception) {

		if (state.equals(bs.OPENED)) {
			// Only OPENED reaches facebookSessionCallback, with the arguments unchanged.
			// facebookSessionCallback must be set before any session change.
			activity.facebookSessionCallback.a(session, state, exception);
		}
	}
}
