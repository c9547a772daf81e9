package com.bridarix.chartbreakrquiz;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A generic event listener that collapses a zoomed image when it is tapped.
 */
final class ZoomOnClickListener implements View.OnClickListener {

	private Rect bounds;
	private float scale;
	View view;
	final GameActivity activity;

	ZoomOnClickListener(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Must be called before onClick. bounds and scale are the position and scale the image returns
	 * to, and view is made visible again when the set ends.
	 */
	public void setTarget(Rect bounds, float scale, View view) {
		this.bounds = bounds;
		this.scale = scale;
		this.view = view;
	}

	@Override
	public void onClick(View view) {

		// Make sure only one zoom operation is allowed at a time to
		// avoid interfering with parallel (possibly already scheduled) animations
		if (activity.currentAnimator != null) {
			activity.currentAnimator.cancel();
		}
		
		// Now perform the image's actual zoom-out animation
		AnimatorSet set = new AnimatorSet();
		// x and y go to bounds.left and bounds.top. Both axes get the same scale, which keeps the
		// aspect ratio.
		set.playTogether(ObjectAnimator.ofFloat(activity.expandedImage, "x", bounds.left),
				ObjectAnimator.ofFloat(activity.expandedImage, "y", bounds.top),
				ObjectAnimator.ofFloat(activity.expandedImage, "scaleX", scale),
				ObjectAnimator.ofFloat(activity.expandedImage, "scaleY", scale));
		set.setDuration(activity.animationDuration);
		set.setInterpolator(new DecelerateInterpolator());
		// When the set ends, the listener shows view again, hides expandedImage and clears
		// currentAnimator.
		set.addListener(new ZoomAnimatorListener(this));
		
		// Play the sound associated with the zooming
		activity.playSound(activity.zoomOutSound);

		// Start the animation
		set.start();
		
		// We maintain the currently executing animation for transient runs
		activity.currentAnimator = set;
	}
}
