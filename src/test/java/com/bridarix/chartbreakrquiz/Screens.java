package com.bridarix.chartbreakrquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the game's screens as a player reaches them. */
class Screens {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("APP_STATE", 0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
	}

	/** The main screen, with LoadLevelsTask run to its end. */
	static MainActivity main() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		idle();
		return main;
	}

	/** The game, opened from the main screen's start button at the stored LEVEL_COUNT. */
	static ActivityController<GameActivity> startGame() {
		MainActivity main = main();
		main.startGameButton.performClick();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		idle();
		return game;
	}

	static GameActivity game() {
		return startGame().get();
	}

	static TextView field(GameActivity game, int i) {
		return (TextView) game.findViewById(ViewIds.answerText_0 + i);
	}

	static Button button(GameActivity game, int i) {
		try {
			return (Button) game.findViewById(ViewIds.class.getField("answerButton_" + i).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps, for each letter, a shown letter button that carries it. */
	static void type(GameActivity game, String letters) {
		for (char letter : letters.toCharArray()) {
			for (int i = 0; i < 14; i++) {
				Button b = button(game, i);
				if (b.getVisibility() == View.VISIBLE && b.getText().charAt(0) == letter) {
					b.performClick();
					break;
				}
			}
		}
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog's button, whose click reaches its listener through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
