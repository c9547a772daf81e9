/*
 * Runs on the UI thread, posted by AnimationTickerThread, and starts one tumble animation on each
 * of four activity buttons, alternating the left-right and right-left animations.
 */
package com.bridarix.chartbreakrquiz;

/**
 * A class for firing periodic animations of the buttons.
 */
class AnimationStarter implements Runnable {
	
	final AnimationTickerThread ticker;
	AnimationStarter(AnimationTickerThread ticker) {
		this.ticker = ticker;
	}

	@Override
	public void run() {
		ticker.activity.solveLetterButton.startAnimation(ticker.activity.tumbleLrAnimation);
		ticker.activity.solveLevelButton.startAnimation(ticker.activity.tumbleRlAnimation);
		ticker.activity.facebookButton.startAnimation(ticker.activity.tumbleLrAnimation);
		ticker.activity.twitterButton.startAnimation(ticker.activity.tumbleRlAnimation);
	}
}
