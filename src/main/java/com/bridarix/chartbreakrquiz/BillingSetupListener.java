package com.bridarix.chartbreakrquiz;

import android.util.Log;

/**
 * The instance that listens to the completion of billing service registration.
 */
class BillingSetupListener implements com.a.a.a.q {

	final GameActivity activity;

	BillingSetupListener(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * After a failed setup no inventory query is made, so nothing refreshes the products from this
	 * path.
	 */
	@Override
	public void a(com.a.a.a.s result) {

		// The inventory can only be queried after a successful connection
		if (!result.b()) {

			// Setup failed, only log the result
			Log.d(activity.getResources().getString(R.string.app_name),
					"Problem setting up In-app Billing: " + result);
		} else {

			// Update the inventory
			activity.billingHelper.a(activity.purchaseStatusListener);
		}
	}
}
