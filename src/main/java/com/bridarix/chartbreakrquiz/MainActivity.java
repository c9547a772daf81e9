/*
 * Runs the start screen. onCreate reads the private APP_STATE preferences, restores the sound
 * toggle, brings the level database in line with the levels XML resource, counts launches toward a
 * rating prompt and wires the three link buttons. maxLevel, counted by the database check or by
 * LoadLevelsTask after a reload, is what doStartGame compares with the LEVEL_FINISHED preference
 * before it opens GameActivity. The imprint menu item opens ImprintActivity.
 */
package com.bridarix.chartbreakrquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

public class MainActivity extends Activity {

	/**
	 * Number of levels in the database; doStartGame compares it with LEVEL_FINISHED.
	 */
	long maxLevel;
	SharedPreferences preferences;
	ImageButton startGameButton;
	ProgressBar loadProgress;
	/**
	 * Shared by the three setup methods, so after onCreate it holds the Twitter button, the last
	 * one set up.
	 */
	private ImageButton linkButton;

	/**
	 * Reloads the levels only when the version in the XML resource is higher than the stored one.
	 * A reload also clears the saved game state. maxLevel is read from the database only when no
	 * reload is needed; after a reload LoadLevelsTask counts it.
	 */
	private void checkLevelDbVersion() {
		// A stored value of 0 means no version was ever saved, which is the first run.
		int oldVersion = preferences.getInt("LEVEL_DB_VERSION", 0);
		int newVersion = LevelRepository.readLevelsVersion(getResources().getXml(R.xml.levels));
		if (newVersion > oldVersion) {
			loadLevelsFromXml();

			SharedPreferences.Editor editor = preferences.edit();

			// The token bonus applies only to updates: stored 5 and resource 6 adds
			// TOKENS_UPDATE_BONUS_6 to the tokens, while stored 0 and resource 6 reloads without a
			// bonus.
			if (oldVersion > 0) {
				int tokenCount = preferences.getInt("TOKENS", getResources().getInteger(R.integer.INITIAL_TOKENS));
				editor.putInt("TOKENS", tokenCount + getResources().getInteger(R.integer.TOKENS_UPDATE_BONUS_6));
			}
			editor.putString("GAME_STATE", "");
			editor.putInt("LEVEL_DB_VERSION", newVersion);
			// finish_marker is reset together with GAME_STATE, so no finished state survives the
			// new level set.
			editor.putBoolean("finish_marker", false);
			editor.commit();
		} else {
			// Opens a read-only connection just to count the levels and closes it again.
			LevelRepository repository = new LevelRepository(this);
			repository.openReadableDatabase();
			maxLevel = repository.countLevels();
			repository.close();
		}
	}

	private void loadLevelsFromXml() {
		XmlResourceParser levelsXml = getResources().getXml(R.xml.levels);
		LevelRepository repository = new LevelRepository(this);
		// The start button stays hidden and the progress bar stays visible while the levels load,
		// so no game can start on a half-filled database.
		loadProgress.setVisibility(View.VISIBLE);
		startGameButton.setVisibility(View.INVISIBLE);
		// The repository is opened writable here and handed to the task still open; this method
		// does not close it.
		repository.openWritableDatabase();
		new LoadLevelsTask(this, repository).execute(levelsXml);
	}

	private void checkRatePrompt() {
		int secondsUntil = getResources().getInteger(R.integer.SECONDS_UNTIL_PROMPT);
		int launchesUntil = getResources().getInteger(R.integer.LAUNCHES_UNTIL_PROMPT);
		boolean dontShowAgain = preferences.getBoolean("dontshowagain", false);

		if (!dontShowAgain) {
			SharedPreferences.Editor editor = preferences.edit();

			// Count down the launches left until the prompt
			long launchCount = preferences.getLong("launch_count", launchesUntil) - 1;
			// Starting from LAUNCHES_UNTIL_PROMPT and subtracting 1 each launch, a value of 3
			// gives stored counts 2, 1, 0 over three launches.
			editor.putLong("launch_count", launchCount);

			// Earliest prompt time, stored on the first launch
			long dateFirstLaunch = preferences.getLong("date_firstlaunch", 0);
			long now = System.currentTimeMillis();
			// On the very first launch the local dateFirstLaunch is still 0, so the time test
			// below passes on that launch.
			if (dateFirstLaunch == 0) {
				editor.putLong("date_firstlaunch", now + secondsUntil);
			}

			editor.commit();

			// The prompt needs the count to equal 0 exactly; later launches push it below 0, and
			// the test then fails.
			if ((launchCount == 0) && (now >= dateFirstLaunch)) {
				showRateDialog();
			}
		}
	}

	/**
	 * Three-button rating prompt; each button's behaviour lives in its own listener class.
	 */
	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name)).setMessage(getString(R.string.want_to_rate))
				.setPositiveButton(getString(R.string.yes), new RateClickListener(this))
				.setNeutralButton(getString(R.string.later), new PromptLaterClickListener(this))
				.setNegativeButton(R.string.no, new DontShowClickListener(this));
		builder.create().show();
	}

	public void setupFacebookButton() {
		linkButton = (ImageButton) findViewById(R.id.imageButtonfacebook);
		linkButton.setOnClickListener(new FacebookClickListener(this));

	}

	public void setupTwitterButton() {
		linkButton = (ImageButton) findViewById(R.id.imageButtontwitter);
		linkButton.setOnClickListener(new TwitterClickListener(this));

	}
	
	public void setupMoreAppsButton() {
		linkButton = (ImageButton) findViewById(R.id.imageButtonmoreapps);
		linkButton.setOnClickListener(new MoreAppsClickListener(this));

	}	

	public void doShowImprint(MenuItem item) {
		Intent intent = new Intent(this, ImprintActivity.class);
		startActivity(intent);
	}

	public void doStartGame(View v) {
		// LEVEL_FINISHED defaults to 0; once it equals maxLevel only a message is shown instead of
		// GameActivity.
		int level = preferences.getInt("LEVEL_FINISHED", 0);
		if (maxLevel == level) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.no_more_levels_left);
			builder.create().show();
		} else {
			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
		}
	}

	public void doToggleSound(View v) {
		ToggleButton soundButton = (ToggleButton) v;
		SharedPreferences.Editor editor = preferences.edit();
		// Stores the toggle's new checked state, which onCreate reads back with a default of true.
		editor.putBoolean("SOUND_ON", soundButton.isChecked());
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReportUploader.registerWithUrl(this, "http://post.php");
		setContentView(R.layout.activity_main);

		ToggleButton soundButton = (ToggleButton) findViewById(R.id.soundToggleButton);
		// startGameButton and loadProgress must be looked up before checkLevelDbVersion, because a
		// reload uses both.
		startGameButton = (ImageButton) findViewById(R.id.startGameButton);
		loadProgress = (ProgressBar) findViewById(R.id.loadDataProgress);

		// preferences must be set before checkLevelDbVersion and checkRatePrompt, both of which
		// read it.
		preferences = getSharedPreferences("APP_STATE", MODE_PRIVATE);

		boolean soundOn = preferences.getBoolean("SOUND_ON", true);
		soundButton.setChecked(soundOn);

		checkLevelDbVersion();

		checkRatePrompt();
		setupMoreAppsButton();
		setupFacebookButton();
		setupTwitterButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// After the imprint item is handled, the call still falls through to the superclass.
		if (item.getItemId() == R.id.imprintMenu) {
			doShowImprint(item);
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
