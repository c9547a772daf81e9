/*
 * Callback through which a dialog fragment hands back itself and an integer behaviour code.
 */
package com.bridarix.chartbreakrquiz;

import android.support.v4.app.DialogFragment;

public interface DialogResultListener {

	void onDialogResult(DialogFragment dialogFragment, int dialogBehaviour);

}
