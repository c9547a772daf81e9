package com.bridarix.chartbreakrquiz;

import android.view.View;
import android.widget.ImageView;

/**
 * A default click listener on images that triggers a conversion
 * to the enlarged preview image.
 */
final class ImageClickListener implements View.OnClickListener {

	final GameActivity activity;

	ImageClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Clicks on any other view type are ignored.
		if (view instanceof ImageView) {
			activity.expandImage((ImageView) view);
		}
	}
}
