/*
 * Positive-button handler of SolveDialogFragment's dialog that hands the fragment and its mode, 0
 * when asking to solve the level, to the fragment's result listener.
 */
package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;

class SolveConfirmListener implements DialogInterface.OnClickListener {

	final SolveDialogFragment dialog;
	private final int mode;

	SolveConfirmListener(SolveDialogFragment dialog, int mode) {
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface di, int which) {

		// Notify the activity that requested this dialog
		dialog.listener.onDialogResult(dialog, mode);
	}
}
