package com.bridarix.chartbreakrquiz;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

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
			activity.currentAnimator.b();
		}
		
		// Now perform the image's actual zoom-out animation
		com.b.a.d set = new com.b.a.d();
		// x and y go to bounds.left and bounds.top. Both axes get the same scale, which keeps the
		// aspect ratio.
		set.a(com.b.a.q.a(activity.expandedImage, "x",
				new float[] { bounds.left }),
				com.b.a.q.a(activity.expandedImage, "y",
						new float[] { bounds.top }),
				com.b.a.q.a(activity.expandedImage, "scaleX",
						new float[] { scale }),
				com.b.a.q.a(activity.expandedImage, "scaleY",
						new float[] { scale }));
		set.b(activity.zoomDuration);
		set.a(new DecelerateInterpolator());
		// When the set ends, the listener shows view again, hides expandedImage and clears
		// currentAnimator.
		set.a(new ZoomAnimatorListener(this));
		
		// Play the sound associated with the zooming
		activity.playSound(activity.zoomOutSound);

		// Start the animation
		set.a();
		
		// We maintain the currently executing animation for transient runs
		activity.currentAnimator = set;
	}
}
