package com.bridarix.chartbreakrquiz;

import android.view.View;

import com.b.a.a;

/**
 * A notification listener that prepares the GUI for a reverted zoom animation.
 */
class ZoomAnimatorListener extends com.b.a.c {

	final ZoomOnClickListener listener;

	ZoomAnimatorListener(ZoomOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks restore the same state. Only b additionally calls clearAnimation on
	 * expandedImage.
	 */
	@Override
	public void b(a animation) {
		listener.view.setVisibility(View.VISIBLE);
		listener.activity.expandedImage.setVisibility(View.GONE);
		listener.activity.expandedImage.clearAnimation();
		listener.activity.currentAnimator = null;
	}

	@Override
	public void c(a animation) {
		listener.view.setVisibility(View.VISIBLE);
		listener.activity.expandedImage.setVisibility(View.GONE);
		listener.activity.currentAnimator = null;
	}
}
