/*
 * Dialog click listener whose onClick is empty; it keeps the SolveDialogFragment it is given in a
 * final field.
 */
package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final SolveDialogFragment dialogFragment;

	NoOpDialogListener(SolveDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
