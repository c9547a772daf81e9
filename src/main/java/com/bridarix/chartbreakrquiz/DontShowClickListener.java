/*
 * Handles the review dialog button that stores the "dontshowagain" flag in the activity's
 * preferences, then dismisses the dialog.
 */
package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	DontShowClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	// Markiere dass Reviewdialog nicht mehr angezeigt werden soll
        SharedPreferences.Editor editor = activity.preferences.edit();
    	editor.putBoolean("dontshowagain", true);
        editor.commit(); // Apply changes
        dialog.dismiss();
	}
}
