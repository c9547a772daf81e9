package com.bridarix.chartbreakrquiz;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Positive choice of the rating dialog. It opens the store page, stops further prompts and adds
 * TOKENS_RATE to the token balance.
 */
class RateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RateClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Starte Review Seite
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			// No store app opens the page; the reward and the flag below are still saved.
		}
		
		// INITIAL_TOKENS is used when TOKENS was never saved, so the reward adds to the starting
		// amount.
		int tokenCount = activity.preferences.getInt("TOKENS", activity.getResources().getInteger(R.integer.INITIAL_TOKENS));
		int tokenReward = activity.getResources().getInteger(R.integer.TOKENS_RATE);
		
		//Speichere Review Status und belohne Spieler mit Tokens
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putBoolean("dontshowagain", true);
		editor.putInt("TOKENS", tokenCount+tokenReward);
		// commit writes synchronously, before the dialog closes.
		editor.commit(); // Apply changes
		dialog.dismiss();
	}
}
