package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;

/**
 * A dialog acknowledgement listener that shows the market dialog and closes
 * the current dialog.
 */
class RestartConfirmListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	RestartConfirmListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This behaves exactly like ExitConfirmListener, and the button index is not checked.
		activity.showMarketDialog();
		
		// Flush the dialog
		dialog.dismiss();
	}
}
