package com.bridarix.chartbreakrquiz;

import android.content.SharedPreferences;

/**
 * This notification class is called when a consumption completes so the
 * purchased tokens can be credited.
 */
class PurchaseCompletedListener implements com.a.a.a.n {

	final GameActivity activity;

	PurchaseCompletedListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.a.u purchase, com.a.a.a.s result) {

		// Only account if the transaction was successful
		if (result.b()) {

			// Look up the token amount of the purchased product
			int quantity = 0;
			// There is no break, so if entries share a SKU the last match wins. An unmatched
			// product adds 0 but is still persisted and refreshed.
			for (LevelEntry entry : activity.products) {
				if (entry.getSku().equals(purchase.b())) {
					quantity = entry.getQuantity();
				}
			}
			
			// Update the token store
			activity.tokens += quantity;
			
			// Persist new token value
			SharedPreferences.Editor editor = activity.prefs.edit();
			// commit() writes synchronously before the screen is updated. The key must match
			// wherever TOKENS is read.
			editor.putInt("TOKENS", activity.tokens);
			editor.commit();

			// Publish new token value to screen
			activity.tokensText.setText("" + activity.tokens);

			
			// Update the inventory
			activity.billingHelper.a(activity.purchaseStatusListener);
		}
	}
}
