package com.bridarix.chartbreakrquiz;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * A notification listener that prepares the GUI for a reverted zoom animation.
 */
class ZoomAnimatorListener extends AnimatorListenerAdapter {

	final ZoomOnClickListener listener;

	ZoomAnimatorListener(ZoomOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks restore the same state. Only onAnimationEnd additionally calls clearAnimation on
	 * expandedImage.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		listener.view.setVisibility(View.VISIBLE);
		listener.activity.expandedImage.setVisibility(View.GONE);
		listener.activity.expandedImage.clearAnimation();
		listener.activity.currentAnimator = null;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		listener.view.setVisibility(View.VISIBLE);
		listener.activity.expandedImage.setVisibility(View.GONE);
		listener.activity.currentAnimator = null;
	}
}
