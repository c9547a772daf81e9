/*
 * Opens the twitter_page string as a URI through a view intent, started from the MainActivity
 * given at construction; the clicked view is ignored.
 */
package com.bridarix.chartbreakrquiz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page named by the twitter_page string.
 */
class TwitterClickListener implements View.OnClickListener {

	final MainActivity activity;

	TwitterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.twitter_page))));
	}
}
