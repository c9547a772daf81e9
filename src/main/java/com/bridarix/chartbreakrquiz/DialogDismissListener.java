package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;

/**
 * A basic class for the standard action of dismissing a modal dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

	final GameActivity activity;

	DialogDismissListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button index leads to the same dismissal, and nothing else is triggered.
		dialog.dismiss();
	}
}
