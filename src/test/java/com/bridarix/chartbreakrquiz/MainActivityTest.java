/*
 * Builds MainActivity under Robolectric and checks what a start does. It loads the three levels
 * into the level database and reloads when the stored set version is older. It also covers the
 * rating prompt across launches, the start button's guard once every level is finished, and the
 * sound, imprint and social buttons. Results are read from shared preferences, started intents and
 * dialogs, and level rows are read through LevelRepository.
 */
package com.bridarix.chartbreakrquiz;

import static com.bridarix.chartbreakrquiz.Screens.dialog;
import static com.bridarix.chartbreakrquiz.Screens.main;
import static com.bridarix.chartbreakrquiz.Screens.message;
import static com.bridarix.chartbreakrquiz.Screens.prefs;
import static com.bridarix.chartbreakrquiz.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Opens its own readable repository and closes it after one lookup, so each call sees the rows
	 * as stored at that moment.
	 */
	private static LevelData level(MainActivity main, int id) {
		LevelRepository repository = new LevelRepository(main);
		repository.openReadableDatabase();
		LevelData level = repository.findLevelById(id);
		repository.close();
		return level;
	}

	@Test
	public void firstStartLoadsTheLevelsAndShowsTheStartButton() {
		MainActivity main = main();

		assertEquals(View.VISIBLE, main.startGameButton.getVisibility());
		assertEquals(View.INVISIBLE, main.loadProgress.getVisibility());
		assertEquals(3, main.maxLevel);
		assertEquals(1, prefs().getInt("LEVEL_DB_VERSION", 0));
		// Letters: the answer without its space, padded to MAX_NUM_BUTTON.
		LevelData stones = level(main, 3);
		assertEquals("ROLLING STONES", stones.getAnswer());
		assertEquals(14, stones.getLetters().length());
		assertTrue(stones.getLetters().startsWith("ROLLINGSTONES"));
		assertFalse(stones.hasAd());
		LevelData withAd = level(main, 2);
		assertTrue(withAd.hasAd());
		assertEquals("https://www.example.com/", withAd.getAdLink());
		assertEquals("ad_logo", withAd.getAdLogo());
		assertEquals("More hits at example.com", withAd.getAdText());
	}

	@Test
	public void aNewerLevelSetReloadsKeepingStoredRows() {
		MainActivity first = main();
		// The letters from the first load are kept, so the reload can be checked against rows
		// already stored.
		String letters = level(first, 1).getLetters();
		// The player had finished level 1 while it was the last one.
		prefs().edit().putInt("LEVEL_DB_VERSION", 0).putString("GAME_STATE", "{}")
				.putInt("LEVEL_FINISHED", 1).putInt("LEVEL_COUNT", 1).commit();

		// Version 0 is older than the stored 1, so this start reloads. With three levels present,
		// the finished level 1 no longer ends the game, the count advances to 2, and the saved
		// board is cleared.
		MainActivity second = main();

		assertEquals(letters, level(second, 1).getLetters());
		assertEquals(3, second.maxLevel);
		assertEquals("", prefs().getString("GAME_STATE", null));
		assertEquals(1, prefs().getInt("LEVEL_DB_VERSION", 0));
		assertEquals(2, prefs().getInt("LEVEL_COUNT", 0));
	}

	@Test
	public void theFifthLaunchAsksForARatingThatPaysOnce() {
		for (int launch = 1; launch < 5; launch++) {
			main();
			assertNull(dialog());
		}
		// Setting the first launch date to 1 puts it long before now, so on this fifth launch the
		// prompt is shown.
		prefs().edit().putLong("date_firstlaunch", 1).commit();
		MainActivity main = main();
		// Rating pays the reward, opens the store page for the package, and stops later prompts.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);

		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=com.bridarix.chartbreakrquiz", rate.getDataString());
		assertEquals(150, prefs().getInt("TOKENS", 0));
		assertTrue(prefs().getBoolean("dontshowagain", false));

		// With no store app the page can't open; the reward and the flag are still saved.
		prefs().edit().putBoolean("dontshowagain", false).putLong("launch_count", 1).commit();
		// From here Robolectric throws ActivityNotFoundException for any intent that no activity
		// resolves.
		shadowOf(main.getApplication()).checkActivities(true);
		main();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(200, prefs().getInt("TOKENS", 0));
		assertTrue(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void laterResetsTheCountdownAndNoStopsThePrompt() {
		prefs().edit().putLong("launch_count", 1).putLong("date_firstlaunch", 1).commit();
		main();
		long before = System.currentTimeMillis();
		// Later writes back a launch count of 5 and moves the first launch date forward, at least
		// by the asserted offset past the press.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(5, prefs().getLong("launch_count", 0));
		assertTrue(prefs().getLong("date_firstlaunch", 0) >= before + 259200);

		prefs().edit().putLong("launch_count", 1).putLong("date_firstlaunch", 1).commit();
		main();
		// No sets dontshowagain and pays nothing, so TOKENS is never written.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs().getBoolean("dontshowagain", false));
		assertFalse(prefs().contains("TOKENS"));
	}

	@Test
	public void startOpensTheGameUntilEveryLevelIsFinished() {
		MainActivity main = main();
		main.startGameButton.performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// With LEVEL_FINISHED equal to maxLevel, 3, start opens no activity and shows
		// no_more_levels_left.
		prefs().edit().putInt("LEVEL_FINISHED", 3).commit();
		main.startGameButton.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.no_more_levels_left), message(dialog()));
	}

	@Test
	public void soundToggleStoresSoundOn() {
		MainActivity main = main();
		// One click turns the toggle off, so it starts checked, and the click stores SOUND_ON as
		// false.
		main.findViewById(R.id.soundToggleButton).performClick();
		assertFalse(((ToggleButton) main.findViewById(R.id.soundToggleButton)).isChecked());
		assertFalse(prefs().getBoolean("SOUND_ON", true));
	}

	@Test
	public void imprintMenuOpensTheHtmlImprint() {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.imprintMenu);
		Intent intent = shadowOf(main).getNextStartedActivity();

		// The menu's intent builds the imprint activity, whose web view must have loaded HTML with
		// the Imprint heading.
		ImprintActivity imprint = Robolectric.buildActivity(ImprintActivity.class, intent).setup().get();
		String page = shadowOf((android.webkit.WebView) imprint.findViewById(R.id.imprintWebView)).getLastLoadData().data;
		assertTrue(page, page.contains("<h1>Imprint</h1>"));
	}

	@Test
	public void facebookTwitterAndMoreAppsOpenTheirPages() {
		MainActivity main = main();
		int[][] buttons = { { R.id.imageButtonfacebook, R.string.facebook_page },
				{ R.id.imageButtontwitter, R.string.twitter_page }, { R.id.imageButtonmoreapps, R.string.more_apps_page } };
		for (int[] button : buttons) {
			main.findViewById(button[0]).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(main.getString(button[1]), page.getDataString());
		}
		// Now that unresolved intents throw, the more apps click must still return, since its
		// listener catches ActivityNotFoundException.
		shadowOf(main.getApplication()).checkActivities(true);
		main.findViewById(R.id.imageButtonmoreapps).performClick();
	}
}
