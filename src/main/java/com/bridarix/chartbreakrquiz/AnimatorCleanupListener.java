package com.bridarix.chartbreakrquiz;

import com.b.a.a;

/**
 * A simple class for resetting the currentAnimator when the animation
 * finishes.
 */
class AnimatorCleanupListener extends com.b.a.c {

	final GameActivity activity;

	AnimatorCleanupListener(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both callbacks clear currentAnimator, so the next zoom click skips calling b() on a finished
	 * set.
	 */
	@Override
	public void b(a animation) {
		activity.currentAnimator = null;
	}

	@Override
	public void c(a animation) {
		activity.currentAnimator = null;
	}
}
