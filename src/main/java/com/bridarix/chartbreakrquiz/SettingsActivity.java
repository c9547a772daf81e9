package com.bridarix.chartbreakrquiz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {

	private static Preference.OnPreferenceChangeListener changeListener = new PreferenceChangeListener();

	/**
	 * Only the single-pane UI adds preferences here. The LEVEL_COUNT summary shows the stored
	 * value, or 0 if it is unset.
	 */
	private void initPreferences() {
		if (useSinglePane(this)) {
			addPreferencesFromResource(R.xml.pref_general);
			bindChangeListener(findPreference("LEVEL_COUNT"));
			findPreference("LEVEL_COUNT").setSummary(
					getPreferenceManager().getSharedPreferences().getInt("LEVEL_COUNT", 0) + "");
		}
	}

	/**
	 * Attaches the shared change listener to the given preference.
	 * 
	 * @see #changeListener
	 */
	private void bindChangeListener(Preference preference) {
		preference.setOnPreferenceChangeListener(changeListener);
	}

	/**
	 * Determines whether the device has an extra-large screen.
	 */
	private static boolean isXLargeScreen(Context context) {
		// The size bits are masked out of screenLayout before comparing.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Determines whether the simplified single-pane settings UI should be
	 * shown. This is true if the OS is pre-Honeycomb or the device does not
	 * have an extra-large screen.
	 */
	private static boolean useSinglePane(Context context) {
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) || (!isXLargeScreen(context));
	}

	/** {@inheritDoc} */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onBuildHeaders(List<Header> target) {
		if (!useSinglePane(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points the preference screens at APP_STATE, so a LEVEL_COUNT edited here is the one
		// MainActivity reads.
		getPreferenceManager().setSharedPreferencesName("APP_STATE");
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);

	}

	/** {@inheritDoc} */
	@Override
	public boolean onIsMultiPane() {
		// Multi-pane only on extra-large screens from Honeycomb on, matching when onBuildHeaders
		// loads headers.
		return isXLargeScreen(this) && !useSinglePane(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate has set the preferences file name, so findPreference reads
		// APP_STATE.
		initPreferences();
	}

}
