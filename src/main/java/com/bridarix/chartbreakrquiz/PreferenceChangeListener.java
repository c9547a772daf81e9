package com.bridarix.chartbreakrquiz;

import android.preference.Preference;

/**
 * Stores an edited LEVEL_COUNT as an int, since the game reads it with getInt, and shows it as
 * the summary. The preference itself persists nothing.
 */
class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		int value;
		try {
			value = Integer.parseInt(newValue.toString());
		} catch (NumberFormatException e) {
			return false;
		}
		preference.getSharedPreferences().edit().putInt(preference.getKey(), value).commit();
		preference.setSummary(value + "");
		return true;
	}
}
