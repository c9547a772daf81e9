/*
 * Builds a full-screen translucent dialog from values in its arguments bundle. onCreateDialog
 * fills in either a random cheer or the bought-level texts, an optional ad text and logo, and one
 * letter view per answer character, each with its own wave animation. onStart then starts those
 * animations, so it relies on onCreateDialog having filled answerTexts and waveAnimations first.
 * Clicks come back through AddLogoClickListener, which calls openAddLink with the link kept in
 * addLink, and ContinueClickListener, which dismisses the dialog.
 */
package com.bridarix.chartbreakrquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Random;

public class LevelCompleteDialog extends DialogFragment {

	/**
	 * Set from ADD_LINK in onCreateDialog and read later by openAddLink when the logo is clicked.
	 */
	private String addLink;
	private ImageButton addLogoButton;
	/**
	 * Parallel to waveAnimations: index i holds the view and animation for answer character i, and
	 * both arrays have answerLength entries.
	 */
	private TextView[] answerTexts;
	private int answerLength;
	private Animation[] waveAnimations;
	private View dialogView;

	/**
	 * Relies on onCreateDialog having stored addLink, which it does before the logo listener is
	 * attached.
	 */
	public void openAddLink() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(addLink));
		startActivity(browserIntent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// ANSWER must be present, because its length is taken right away; absent boolean keys read
		// as false from a Bundle.
		Bundle extras = getArguments();
		String answer = extras.getString("ANSWER");
		boolean finished = extras.getBoolean("FINISH");
		boolean bought = extras.getBoolean("BOUGHT");
		boolean isAdd = extras.getBoolean("HAS_ADD");
		String addText = extras.getString("ADD_TEXT");
		addLink = extras.getString("ADD_LINK");
		String addLogo = extras.getString("ADD_LOGO");
		answerLength = answer.length();

		Random rng = new Random();
		String jubelArray[] = getResources().getStringArray(R.array.jubel_array);

		// The translucent full-screen theme together with the FILL_PARENT window layout lets the
		// level_complete view cover the whole screen.
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.level_complete, null);
		dialog.setContentView(dialogView);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		TextView tv = (TextView) dialogView.findViewById(R.id.jubelText);
		TextView rewardText = (TextView) dialogView.findViewById(R.id.rewardText);
		TextView blablaText = (TextView) dialogView.findViewById(R.id.blablaText);
		// In the bought case the cheer view is made INVISIBLE, so it keeps its space in the
		// layout, and the two other texts are replaced.
		if (bought) {
			tv.setVisibility(View.INVISIBLE);
			rewardText.setText(R.string.das_kostete_was);
			blablaText.setText(R.string.level_gekauft);
		} else {
			// nextInt(length) yields 0 to length-1; with 5 entries the index is 0 to 4. The array
			// must not be empty, because nextInt(0) throws.
			String congrats = jubelArray[rng.nextInt(jubelArray.length)];
			tv.setText(congrats);
		}

		TextView addTextView = (TextView) dialogView.findViewById(R.id.addText);
		addLogoButton = (ImageButton) dialogView.findViewById(R.id.addLogo);
		if (isAdd) {
			addTextView.setText(addText);
			// The logo drawable is resolved by name in the app package at runtime; getIdentifier
			// returns 0 when no drawable has that name.
			int resId = getResources().getIdentifier("com.bridarix.chartbreakrquiz"+":drawable/" + addLogo, null,
					null);
			addLogoButton.setImageResource(resId);
			addLogoButton.setOnClickListener(new AddLogoClickListener(this));
		} else {
			// GONE removes both ad views from the layout entirely, unlike the INVISIBLE used for
			// the cheer text.
			addTextView.setVisibility(TextView.GONE);
			addLogoButton.setVisibility(ImageButton.GONE);
		}

		TextView lastLevel = (TextView) dialogView.findViewById(R.id.lastLevel);
		if (finished) {
			lastLevel.setVisibility(TextView.VISIBLE);
		}

		ImageButton imgButton = (ImageButton) dialogView.findViewById(R.id.continueButton);
		imgButton.setOnClickListener(new ContinueClickListener(this));
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-BoldCondensed.ttf");
		try {
			// The answer letter views are looked up by field name
			Class<?> idClass = Class.forName("com.bridarix.chartbreakrquiz.ViewIds");
			answerTexts = new TextView[answerLength];
			waveAnimations = new Animation[answerLength];
			int i = 0;
			for (; i < answerLength; i++) {
				// Fields answerText_0, answerText_1 and so on are static int ids, so getInt(null)
				// reads them without an instance.
				Field field = idClass.getField("answerText_" + i);
				int res_value = field.getInt(null);
				answerTexts[i] = (TextView) dialogView.findViewById(res_value);
				answerTexts[i].setText("" + answer.charAt(i));
				answerTexts[i].setTypeface(tf);
				waveAnimations[i] = AnimationUtils.loadAnimation(getActivity(), R.anim.wave);
				// Offsets stagger the letters by 100 ms each: letter 0 starts at once and letter 3
				// after 300 ms, which makes the wave.
				waveAnimations[i].setStartOffset(i*100);
			}
			// The second loop continues i from answerLength and hides the unused letter slots; a
			// 5-letter answer with MAX_NUM_TEXT 12 hides answerText_5 to answerText_11.
			int maxAnswerLength = getResources().getInteger(R.integer.MAX_NUM_TEXT);
			for (; i < maxAnswerLength; i++) {
				Field field = idClass.getField("answerText_" + i);
				int res_value = field.getInt(null);
				TextView answerText = (TextView) dialogView.findViewById(res_value);
				answerText.setVisibility(TextView.GONE);
			}
		} catch (ClassNotFoundException e) {
			// should not occur
		} catch (NoSuchFieldException e) {
			// should not occur
		} catch (IllegalArgumentException e) {
			// should not occur
		} catch (IllegalAccessException e) {
			// should not occur
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start of the fragment, so the wave replays each time the dialog becomes
		// visible again.
		for (int i = 0; i < answerLength; i++) {
			answerTexts[i].startAnimation(waveAnimations[i]);			
		}
	}

}
