/*
 * Handles the review dialog's later button by storing new launch_count and date_firstlaunch values
 * in the activity's preferences, then dismissing the dialog.
 */
package com.bridarix.chartbreakrquiz;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PromptLaterClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	PromptLaterClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	//Setze Zeitpunkt des nächsten Reviewdialogs
        SharedPreferences.Editor editor = activity.preferences.edit();
        int secondsUntilPrompt = activity.getResources().getInteger(R.integer.SECONDS_UNTIL_PROMPT);
        int launchesUntilPrompt = activity.getResources().getInteger(R.integer.LAUNCHES_UNTIL_PROMPT);
        long now = System.currentTimeMillis();
    	editor.putLong("launch_count", launchesUntilPrompt);
        editor.putLong("date_firstlaunch", now + secondsUntilPrompt);
        // commit writes both values before the dialog closes.
        editor.commit();
        dialog.dismiss();
	}
}
