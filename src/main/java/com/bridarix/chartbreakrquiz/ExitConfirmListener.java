package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;

/**
 * A dialog acknowledgement listener that shows the market dialog and closes
 * the current dialog.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	ExitConfirmListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The market dialog opens before this one closes. which is ignored, so every button does
		// the same.
		activity.showMarketDialog();
		dialog.dismiss();
	}
}
