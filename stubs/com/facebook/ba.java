/*
 * Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt here). No network, no
 * keys: a session opens at once and reports OPENED to the callback it is handed.
 */
package com.facebook;

import android.app.Activity;

public class ba {
	private static ba active;
	private bs state = bs.CREATED;

	/** The active session, created on the first call and not opened. */
	public static ba j() {
		if (active == null) {
			active = new ba();
		}
		return active;
	}

	/** Opens the active session and reports it to the callback. */
	public static ba a(Activity activity, boolean allowLoginUi, bn callback) {
		ba session = j();
		session.open(callback);
		return session;
	}

	public boolean a() {
		return state == bs.OPENED;
	}

	public boolean b() {
		return state == bs.CLOSED;
	}

	/** Opens this session for the request and reports it to the request's callback. */
	public void a(bl request) {
		open(request.callback);
	}

	/** Closes this session and clears it, so that the next j() creates a new one. */
	public void i() {
		state = bs.CLOSED;
		if (active == this) {
			active = null;
		}
	}

	private void open(bn callback) {
		state = bs.OPENED;
		if (callback != null) {
			callback.a(this, state, null);
		}
	}
}
