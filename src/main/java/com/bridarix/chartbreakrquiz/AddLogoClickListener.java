/*
 * Click listener for the ad logo button that forwards each click to
 * LevelCompleteDialog.openAddLink, which opens the stored link with an ACTION_VIEW intent.
 */
package com.bridarix.chartbreakrquiz;

import android.view.View;

class AddLogoClickListener implements View.OnClickListener {

	final LevelCompleteDialog fragment;

	AddLogoClickListener(LevelCompleteDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openAddLink();
	}
}
