package com.bridarix.chartbreakrquiz;

/**
 * The callback that requests a new inventory query when the reported
 * result is not a failure.
 */
class InventoryRefreshListener implements com.a.a.a.p {

	final GameActivity activity;

	InventoryRefreshListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.a.s result, com.a.a.a.u inventory) {
		// The inventory argument is never read. All follow-up goes through
		// activity.purchaseStatusListener.
		if (!result.c()) {
			activity.billingHelper.a(activity.purchaseStatusListener);
		}
	}
}
