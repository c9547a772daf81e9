package com.bridarix.chartbreakrquiz;

import android.view.View;

/**
 * A continue button click is forwarded to the fragment's dismiss() method.
 */
class ContinueClickListener implements View.OnClickListener {

	final LevelCompleteDialog fragment;

	ContinueClickListener(LevelCompleteDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        fragment.dismiss();
	}
}
