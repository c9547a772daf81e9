package com.bridarix.chartbreakrquiz;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * The listener that is notified when an In-App Product in the product list
 * dialog is tapped.
 */
class ItemPickerListener implements AdapterView.OnItemClickListener {

	final GameActivity activity;
	private final Dialog dialog;

	ItemPickerListener(GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * pos indexes productList directly. The dialog's list must keep productList's order, or the
	 * wrong product is bought or the call throws IndexOutOfBoundsException.
	 */
	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		
    	// Gather the SKU of the corresponding product in the local product list
		String sku = activity.productList.get(pos).a();
		
		// Trigger the purchase flow
		activity.buyProduct(sku);

		// Flush the product dialog
		dialog.dismiss();
	}
}
