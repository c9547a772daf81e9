/*
 * Stand-in for the in-app billing helper (a billing service, not rebuilt here). It talks to no
 * store and checks no key. Its store answers unpaid: a purchase fails and nothing is owned, unless
 * a test has called setStorePays(true). A paid purchase makes the product owned until it is
 * consumed. Every answer is given at once, on the caller's thread.
 */
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class g {
	/** Products bought and not yet consumed. */
	static final Set<String> owned = new HashSet<String>();
	private static boolean storePays;

	/** For tests only: whether a purchase is paid. */
	public static void setStorePays(boolean pays) {
		storePays = pays;
	}

	public g(Context context, String key) {
	}

	/** Setup: there is nothing to connect to, so it succeeds. */
	public void a(q listener) {
		listener.a(new s(true, "Setup successful"));
	}

	/** Inventory query without SKU details. */
	public void a(r listener) {
		a(false, new ArrayList<String>(), listener);
	}

	/** Inventory query: the owned products and, when asked, the details of the given SKUs. */
	public void a(boolean withDetails, List<String> skus, r listener) {
		listener.a(new s(true, "Inventory refresh successful"), new t(owned, withDetails ? skus : new ArrayList<String>()));
	}

	/** Purchase flow: answers at once, so no activity result is started. */
	public void a(Activity activity, String sku, int requestCode, p listener, String payload) {
		if (!storePays) {
			listener.a(new s(false, "Purchase not paid: " + sku), null);
			return;
		}
		owned.add(sku);
		listener.a(new s(true, "Purchase paid: " + sku), new u(sku));
	}

	/** Consumes an owned product. */
	public void a(u purchase, n listener) {
		boolean consumed = owned.remove(purchase.b());
		listener.a(purchase, new s(consumed, (consumed ? "Consumed: " : "Not owned: ") + purchase.b()));
	}

	/** Claims only results that it started, and it starts none. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Dispose: it holds no connection to release. */
	public void a() {
	}
}
