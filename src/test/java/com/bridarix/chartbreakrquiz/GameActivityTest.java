/*
 * Drives GameActivity under Robolectric through the three levels of the loaded set. Level 1 is a
 * Band answered ABBA, level 2 a Singer answered MADONNA, and level 3, the last, ROLLING STONES.
 * Each test checks the board, the letter buttons, the coin and level values in shared preferences,
 * dialogs and started intents. The board and pool helpers read the answer fields and the fourteen
 * letter buttons, so a test can check that a move, hint or restore keeps the same letters.
 */
package com.bridarix.chartbreakrquiz;

import static com.bridarix.chartbreakrquiz.Screens.button;
import static com.bridarix.chartbreakrquiz.Screens.dialog;
import static com.bridarix.chartbreakrquiz.Screens.field;
import static com.bridarix.chartbreakrquiz.Screens.game;
import static com.bridarix.chartbreakrquiz.Screens.idle;
import static com.bridarix.chartbreakrquiz.Screens.message;
import static com.bridarix.chartbreakrquiz.Screens.prefs;
import static com.bridarix.chartbreakrquiz.Screens.press;
import static com.bridarix.chartbreakrquiz.Screens.startGame;
import static com.bridarix.chartbreakrquiz.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Joins the texts of the first length answer fields; an empty field shows "_", so an untouched
	 * four-letter board reads "____".
	 */
	private static String board(GameActivity game, int length) {
		StringBuilder board = new StringBuilder();
		for (int i = 0; i < length; i++) {
			board.append(field(game, i).getText());
		}
		return board.toString();
	}

	/** The letters on the board and on the shown buttons, sorted. */
	private static String pool(GameActivity game, int length) {
		// Takes the board letters without the "_" placeholders, adds each visible letter button
		// among the 14, then sorts, so the result depends only on which letters are in play, not
		// on where they sit.
		StringBuilder pool = new StringBuilder(board(game, length).replace("_", ""));
		for (int i = 0; i < 14; i++) {
			if (button(game, i).getVisibility() == View.VISIBLE) {
				pool.append(button(game, i).getText());
			}
		}
		char[] letters = pool.toString().toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	private static int green(GameActivity game) {
		return game.getResources().getColor(R.color.green);
	}

	/** Taps a hint or solve button and confirms its dialog. */
	private static void confirm(GameActivity game, int button) {
		game.findViewById(button).performClick();
		idle();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	private static Dialog levelComplete(GameActivity game) {
		return ((LevelCompleteDialog) game.getSupportFragmentManager().findFragmentByTag("level_solved")).getDialog();
	}

	private static void openShop(GameActivity game) {
		ArrayList<View> found = new ArrayList<>();
		game.getWindow().getDecorView().findViewsWithText(found, "Coins", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	private static void buy(int position) {
		ListView products = (ListView) dialog().findViewById(R.id.listview_products);
		// Clicks the row at position as a tap on the list would, then idles so any work the click
		// posts runs before the next assert.
		products.performItemClick(null, position, 0);
		idle();
	}

	private static ShadowSoundPool sounds(GameActivity game) throws ReflectiveOperationException {
		// The sound pool is private, so reflection fetches it, and Robolectric's shadow reports
		// which sound resources were played.
		Field pool = GameActivity.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(game));
	}

	@Test
	public void soundsFollowSoundOnAndTheButtonsTumbleWhileTheGameRuns() throws Exception {
		GameActivity game = game();
		type(game, "A");
		assertTrue(sounds(game).wasResourcePlayed(R.raw.buchstabe_on));

		// The ticker waits 3 to 6 s in real time before it hands the tumble to the UI thread.
		View facebook = game.findViewById(R.id.fbButton);
		// Up to 70 polls of 100 ms give about 7 s, more than the longest wait; each poll idles the
		// main looper so the handed-over tumble can start.
		for (int polls = 0; polls < 70 && facebook.getAnimation() == null; polls++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(facebook.getAnimation());

		// The flag is changed before a fresh game is built, and that game's first typed letter
		// must play no sound.
		prefs().edit().putBoolean("SOUND_ON", false).commit();
		game = game();
		type(game, "A");
		assertFalse(sounds(game).wasResourcePlayed(R.raw.buchstabe_on));
	}

	@Test
	public void playingALevelFillsTakesBackChecksAndMovesOn() {
		GameActivity game = game();
		assertEquals("Band", ((TextView) game.findViewById(R.id.categoryText)).getText().toString());
		String pool = pool(game, 4);

		// BAAB has the right letters in a wrong order, so the full board is not accepted and
		// LEVEL_FINISHED stays 0.
		type(game, "BAAB");
		assertEquals("BAAB", board(game, 4));
		assertEquals(0, prefs().getInt("LEVEL_FINISHED", 0));

		for (int i = 0; i < 4; i++) {
			// Tapping a filled field sends its letter back to a button; after all four taps the
			// board is empty and the sorted pool matches the start.
			field(game, i).performClick();
		}
		assertEquals("____", board(game, 4));
		assertEquals(pool, pool(game, 4));

		type(game, "AB");
		// Taking back field 0 from "AB__" leaves "_B__", and the next typed A lands in that first
		// empty field, giving "AB__" again rather than "_BA_".
		field(game, 0).performClick();
		type(game, "A");
		assertEquals("AB__", board(game, 4));
		type(game, "BA");

		assertEquals(104, prefs().getInt("TOKENS", 0));
		assertEquals(1, prefs().getInt("LEVEL_FINISHED", 0));
		assertEquals(2, prefs().getInt("LEVEL_COUNT", 0));
		assertEquals("Singer", ((TextView) game.findViewById(R.id.categoryText)).getText().toString());
		assertEquals("2", ((TextView) game.findViewById(R.id.levelCountTextGame)).getText().toString());
	}

	@Test
	public void aSolvedLevelIsSkippedOnStartWithItsBoard() {
		// A saved board with level 1 marked finished is the state after a solve; the start must
		// skip to level 2 and clear the saved board.
		prefs().edit().putInt("LEVEL_COUNT", 1).putInt("LEVEL_FINISHED", 1).putString("GAME_STATE", "{}").commit();
		GameActivity game = game();
		assertEquals("Singer", ((TextView) game.findViewById(R.id.categoryText)).getText().toString());
		assertEquals(2, prefs().getInt("LEVEL_COUNT", 0));
		assertEquals("", prefs().getString("GAME_STATE", null));
	}

	@Test
	public void levelCompleteShowsAnswerCheerAndAdThenContinues() {
		prefs().edit().putInt("LEVEL_COUNT", 2).commit();
		GameActivity game = game();
		// MADONNA has seven letters, so answer slots 0 to 6 of the dialog are filled and slot 7 is
		// hidden.
		type(game, "MADONNA");

		Dialog done = levelComplete(game);
		assertEquals("M", ((TextView) done.findViewById(R.id.answerText_0)).getText().toString());
		assertEquals("A", ((TextView) done.findViewById(R.id.answerText_6)).getText().toString());
		assertEquals(View.GONE, done.findViewById(R.id.answerText_7).getVisibility());
		String cheer = ((TextView) done.findViewById(R.id.jubelText)).getText().toString();
		assertTrue(cheer, Arrays.asList(game.getResources().getStringArray(R.array.jubel_array)).contains(cheer));
		assertEquals("More hits at example.com", ((TextView) done.findViewById(R.id.addText)).getText().toString());
		assertEquals(View.GONE, done.findViewById(R.id.lastLevel).getVisibility());

		done.findViewById(R.id.addLogo).performClick();
		assertEquals(Uri.parse("https://www.example.com/"), shadowOf(game).getNextStartedActivity().getData());

		done.findViewById(R.id.continueButton).performClick();
		idle();
		assertFalse(done.isShowing());
	}

	@Test
	public void hintRevealsALockedRightLetterForItsCostOrLeadsToTheShop() {
		GameActivity game = game();
		// The first confirmed hint on an empty board puts a right letter in one field and colors
		// it green; the field is then found by that color.
		confirm(game, R.id.solveLetterButton);

		int revealed = -1;
		for (int i = 0; i < 4; i++) {
			if (field(game, i).getCurrentTextColor() == green(game)) {
				revealed = i;
			}
		}
		assertEquals("ABBA".charAt(revealed), field(game, revealed).getText().charAt(0));
		assertEquals(90, prefs().getInt("TOKENS", 0));
		// A hinted letter is locked, so tapping its field leaves the letter in place.
		field(game, revealed).performClick();
		assertEquals("ABBA".charAt(revealed), field(game, revealed).getText().charAt(0));

		// With 5 coins the hint is refused with not_enough_tokens, and confirming that message
		// opens the coin shop dialog.
		prefs().edit().putInt("TOKENS", 5).commit();
		game.findViewById(R.id.solveLetterButton).performClick();
		assertEquals(game.getString(R.string.not_enough_tokens), message(dialog()));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(game.getString(R.string.market_dialog_title), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void hintOnAFullWrongRowCorrectsALetterAndLosesNone() {
		GameActivity game = game();
		String pool = pool(game, 4);
		// A full wrong row has no empty field, so the hint must swap in a right letter; the pool
		// check shows the swap loses or duplicates no letter.
		type(game, "BAAB");

		confirm(game, R.id.solveLetterButton);

		boolean corrected = false;
		for (int i = 0; i < 4; i++) {
			corrected |= field(game, i).getCurrentTextColor() == green(game)
					&& field(game, i).getText().charAt(0) == "ABBA".charAt(i);
		}
		assertTrue(board(game, 4), corrected);
		assertEquals(pool, pool(game, 4));
		assertEquals(90, prefs().getInt("TOKENS", 0));
	}

	@Test
	public void solvingALevelChargesItsCostNetAndSaysSo() {
		GameActivity game = game();
		// Solving outright finishes the level, leaves 40 coins, and shows das_kostete_was in place
		// of a cheer.
		confirm(game, R.id.solveLevelButton);

		assertEquals(40, prefs().getInt("TOKENS", 0));
		assertEquals(1, prefs().getInt("LEVEL_FINISHED", 0));
		Dialog done = levelComplete(game);
		assertEquals(game.getString(R.string.das_kostete_was), ((TextView) done.findViewById(R.id.rewardText)).getText().toString());
		assertEquals(View.INVISIBLE, done.findViewById(R.id.jubelText).getVisibility());
	}

	@Test
	public void tappingAPictureZoomsItAndTappingTheZoomReturnsIt() {
		GameActivity game = game();
		View first = game.findViewById(R.id.imageView_0);
		// The pictures sit in a grid: picture 0 ends left of picture 1 and above picture 2.
		assertTrue(first.getRight() <= game.findViewById(R.id.imageView_1).getLeft());
		assertTrue(first.getBottom() <= game.findViewById(R.id.imageView_2).getTop());
		View zoomed = game.findViewById(R.id.expanded_image);

		first.performClick();
		idle();
		assertEquals(View.VISIBLE, zoomed.getVisibility());
		assertEquals(View.INVISIBLE, first.getVisibility());

		zoomed.performClick();
		idle();
		assertEquals(View.GONE, zoomed.getVisibility());
		assertEquals(View.VISIBLE, first.getVisibility());
	}

	@Test
	public void coinShopListsTheProductsAndAddsCoinsOnlyWhenPaid() {
		GameActivity game = game();
		openShop(game);
		ListView products = (ListView) dialog().findViewById(R.id.listview_products);
		assertEquals(6, products.getAdapter().getCount());
		TextView title = (TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.txt_title);
		assertEquals("100 coins", title.getText().toString());

		buy(0);
		// Without a payment the first purchase must not change the coins; the default of 100 also
		// passes when TOKENS was never written.
		assertEquals(100, prefs().getInt("TOKENS", 100));

		// The finally turns the flag off again even if the purchase throws, so it cannot reach
		// other tests.
		com.a.a.a.g.setStorePays(true);
		try {
			openShop(game);
			buy(1);
		} finally {
			com.a.a.a.g.setStorePays(false);
		}
		assertEquals(400, prefs().getInt("TOKENS", 0));
		assertEquals("400", ((TextView) game.findViewById(R.id.tokensTextGame)).getText().toString());
	}

	@Test
	public void facebookShareShowsTheBoardInTheFeedDialog() {
		GameActivity game = game();
		type(game, "A");
		game.findViewById(R.id.fbButton).performClick();

		String post = message(dialog());
		// The share text shows the category, the letter count, and the board with "_" for each
		// empty field.
		assertTrue(post, post.startsWith("Band with 4 letters: A___ from "));
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(com.facebook.ba.j().a());
	}

	@Test
	public void twitterShareSendsTheBoardAsATweet() {
		GameActivity game = game();
		game.findViewById(R.id.twitterButton).performClick();

		Intent tweet = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet is a view intent to the web tweet URL, and its text parameter carries the
		// board, here still "____", and the level picture URL.
		assertTrue(tweet.getDataString().startsWith("http://twitter.com/intent/tweet?text="));
		String text = tweet.getData().getQueryParameter("text");
		assertTrue(text, text.startsWith("Chartbreakr Quiz: Band with 4 letters from "));
		assertTrue(text, text.contains(" ____ https://www.example.com/chartbreakrquiz/1.png"));
	}

	@Test
	public void theBoardSurvivesPauseAndResume() {
		ActivityController<GameActivity> first = startGame();
		type(first.get(), "AB");
		confirm(first.get(), R.id.solveLetterButton);
		String board = board(first.get(), 4);
		String pool = pool(first.get(), 4);
		first.pause().stop().destroy();

		// A fresh activity built after destroy must restore the same board, the same letters, and
		// exactly one hinted field.
		GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(board, board(again, 4));
		assertEquals(pool, pool(again, 4));
		int hinted = 0;
		for (int i = 0; i < 4; i++) {
			hinted += field(again, i).getCurrentTextColor() == green(again) ? 1 : 0;
		}
		assertEquals(1, hinted);
	}

	@Test
	public void afterTheLastLevelLettersAndFieldsSayNoMoreLevels() {
		prefs().edit().putInt("LEVEL_COUNT", 3).commit();
		GameActivity game = game();
		// Field 7 is hidden because position 7 of "ROLLING STONES" is the space; the typed answer
		// leaves that space out.
		assertEquals(View.INVISIBLE, field(game, 7).getVisibility());
		type(game, "ROLLINGSTONES");

		Dialog done = levelComplete(game);
		assertEquals(View.VISIBLE, done.findViewById(R.id.lastLevel).getVisibility());
		done.findViewById(R.id.continueButton).performClick();
		idle();

		button(game, 0).performClick();
		AlertDialog noMore = dialog();
		assertEquals(game.getString(R.string.no_more_levels_left), message(noMore));
		field(game, 0).performClick();
		// A field tap opens another dialog with the same message rather than reusing the first
		// one.
		assertNotSame(noMore, dialog());
		assertEquals(game.getString(R.string.no_more_levels_left), message(dialog()));
	}
}
