package com.bridarix.chartbreakrquiz;

import java.util.ArrayList;
import java.util.List;

/**
 * This callback processes the inventory: it consumes the first owned product,
 * otherwise it requests the details of all products.
 */
class PurchaseStatusListener implements com.a.a.a.r {

	final GameActivity activity;

	PurchaseStatusListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.a.s result, com.a.a.a.t inventory) {
		// At most one owned product is passed on per call, the first in products order. The return
		// skips the details query below.
		if (!result.c()) {

			// Look for the first owned product
			for (LevelEntry entry : activity.products) {

				// A owned product has been found
				if (inventory.c(entry.getSku())) {
					
					// Initiate a consumption so the product quantity is credited
					activity.billingHelper.a(inventory.b(entry.getSku()),
							activity.purchaseCompletedListener);
					return;
				}
			}
			
			// Initiate a detailed update on the new purchase state
			List<String> skus = new ArrayList<String>();
			for (LevelEntry entry : activity.products) {
				skus.add(entry.getSku());
			}

			// SKUs are passed in products order, so InventoryItemsListener walks them in the
			// same order.
			activity.billingHelper.a(true, skus,
					activity.inventoryItemsListener);
		}
	}
}
