package com.bridarix.chartbreakrquiz;

/**
 * This callback listens for inventory retrieval.
 */
class InventoryItemsListener implements com.a.a.a.r {

	final GameActivity activity;

	InventoryItemsListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.a.s result, com.a.a.a.t inventory) {
		// When result.c() is true, productList keeps its earlier entries unchanged.
		if (!result.c()) {
			
			// Flush possibly populated list from previous connection
			activity.productList.clear();
			
			// Process all products
			for (int i = 0; i < activity.products.size(); i++) {
				// Products unknown to the inventory are skipped. productList can therefore be
				// shorter than products, and their indexes need not match.
				if (inventory.d(activity.products.get(i).getSku())) {
					
					// Put all necessary info into a purchasable product
					String sku = activity.products.get(i).getSku();
					// Each item combines the SKU, three inventory fields and the product's
					// title.
					com.a.a.a.x item = new com.a.a.a.x(sku, inventory
							.a(sku).b(), inventory.a(sku).c(),
							activity.products.get(i).getTitle(), inventory
									.a(sku).d());

					// Add the item to the product list
					activity.productList.add(item);
				}
			}
		}
	}
}
