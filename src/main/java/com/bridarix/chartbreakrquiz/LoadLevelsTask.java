/*
 * Imports level XML on a background thread through the given repository. On the UI thread it then
 * shows the start button, hides the progress view, stores the level count in the activity, may
 * advance the saved level and closes the repository. The repository must be open before execute,
 * because importLevels uses its database handle.
 */
package com.bridarix.chartbreakrquiz;

import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class LoadLevelsTask extends AsyncTask<XmlResourceParser, Void, Void> {

	final MainActivity activity;
	private final LevelRepository levelRepository;
	LoadLevelsTask(MainActivity activity, LevelRepository levelRepository) {
		this.activity = activity;
		this.levelRepository = levelRepository;
	}
	
	@Override
	protected Void doInBackground(XmlResourceParser... xml) {
		levelRepository.importLevels(xml[0]);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void param) {
        //GUI-Update
    	activity.startGameButton.setVisibility(View.VISIBLE);
    	activity.loadProgress.setVisibility(View.INVISIBLE);
    	//Levelanzahl aktualisieren
    	activity.maxLevel = levelRepository.countLevels();
    	// Only now is maxLevel known: a player who had finished the last level goes on to a new one.
    	int levelFinished = activity.preferences.getInt("LEVEL_FINISHED", 0);
    	int levelCount = activity.preferences.getInt("LEVEL_COUNT", 1);
    	// Example: LEVEL_FINISHED 5, LEVEL_COUNT 5 and 8 stored levels raise LEVEL_COUNT to 6;
    	// with 5 stored levels it stays 5.
    	if ((levelCount == levelFinished) && (levelCount < activity.maxLevel)) {
    		activity.preferences.edit().putInt("LEVEL_COUNT", levelCount + 1).commit();
    	}
        levelRepository.close();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.db_load_complete), Toast.LENGTH_SHORT).show();
    }
}
