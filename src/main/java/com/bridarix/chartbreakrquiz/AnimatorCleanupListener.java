package com.bridarix.chartbreakrquiz;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * A simple class for resetting the currentAnimator when the animation
 * finishes.
 */
class AnimatorCleanupListener extends AnimatorListenerAdapter {

	final GameActivity activity;

	AnimatorCleanupListener(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both callbacks clear currentAnimator, so the next zoom click skips calling cancel() on a finished
	 * set.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		activity.currentAnimator = null;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		activity.currentAnimator = null;
	}
}
