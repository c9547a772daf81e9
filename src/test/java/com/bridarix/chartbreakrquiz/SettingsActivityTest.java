package com.bridarix.chartbreakrquiz;

import static com.bridarix.chartbreakrquiz.Screens.game;
import static com.bridarix.chartbreakrquiz.Screens.idle;
import static com.bridarix.chartbreakrquiz.Screens.prefs;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.preference.EditTextPreference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void levelCountShowsAndStoresAnIntThatTheGameReads() {
		prefs().edit().putInt("LEVEL_COUNT", 2).commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		EditTextPreference levelCount = (EditTextPreference) settings.findPreference("LEVEL_COUNT");
		assertEquals("2", levelCount.getSummary().toString());

		settings.getListView().performItemClick(null, 0, 0);
		idle();
		levelCount.getEditText().setText("3");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("3", levelCount.getSummary().toString());
		assertEquals(3, prefs().getInt("LEVEL_COUNT", 0));
		GameActivity game = game();
		assertEquals("3", ((TextView) game.findViewById(R.id.levelCountTextGame)).getText().toString());
	}
}
