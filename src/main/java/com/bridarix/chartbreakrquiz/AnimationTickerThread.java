/*
 * Background thread that loops until requestStop sets the volatile flag or an interrupt arrives,
 * each pass waiting a random delay and then posting an AnimationStarter to the activity's UI
 * thread.
 */
package com.bridarix.chartbreakrquiz;

import java.util.Random;

/**
 * A simple ticker that is invoked repeatedly until a stop is requested.
 */
final class AnimationTickerThread extends Thread {

	final GameActivity activity;
	volatile boolean stopped = false;

	AnimationTickerThread(GameActivity activity) {
		this.activity = activity;
	}

	public void requestStop() {
		stopped = true;
	}

	@Override
	public void run() {
		Random r = new Random();
		while (!stopped) {
			try {
				synchronized (AnimationTickerThread.this) {
					// Waits 3000 to 5999 ms.
					AnimationTickerThread.this.wait(3000 + r.nextInt(3000));
					activity.runOnUiThread(new AnimationStarter(
							AnimationTickerThread.this));
				}
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
