/*
 * Runs one screen of a picture quiz: four asset images give a clue, the player taps shuffled
 * letter buttons to fill answer fields, and a full, correct answer earns tokens and moves the
 * board to the next level. Level rows come from LevelRepository. Progress, tokens, the sound
 * setting and the half-filled board live in the APP_STATE shared preferences, and every write
 * there goes through commit. onSharedPreferenceChanged then copies the new values back into the
 * fields and counter texts. Call order matters: onCreate wires the views and loads the level,
 * onStart sets up billingHelper, onResume overlays any saved board and starts the ticker thread,
 * and onPause saves the board again.
 */
package com.bridarix.chartbreakrquiz;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ba;
import com.facebook.bl;
import com.facebook.bn;
import com.facebook.by;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bridarix.chartbreakrquiz.adapters.ChartItemAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogResultListener {

    /**
     * Reward in tokens for a solved level, read from resources in onCreate along with the costs
     * below; onLevelSolved adds it, and onDialogResult takes it off in advance when a whole level
     * is bought.
     */
    int levelDoneTokens;
    int solveLevelCost;
    int solveLetterCost;
    int rateCost;
    /**
     * Number of answer TextViews wired in onCreate; an answer, spaces included, must fit in this
     * many fields, and the fields past its length are set GONE.
     */
    int maxTextCount;
    /**
     * Number of letter buttons; loadLevel only accepts a level whose letter string has exactly
     * this length, one letter per button.
     */
    int maxButtonCount;
    int animationDuration;
    /**
     * Mirrors TOKENS in the preferences and is only reassigned by onCreate and
     * onSharedPreferenceChanged, so code changes the balance by committing a new total rather than
     * assigning here.
     */
    int tokens;
    /**
     * Current level number, 1 on first run; loadLevel saves it as LEVEL_COUNT and the preference
     * listener keeps it and the counter text in step.
     */
    private int levelCount;
    SharedPreferences prefs;
    /**
     * Level total from the repository; solving level lastLevel sets finished, and no level past it
     * is loaded.
     */
    private long lastLevel;

    private SoundPool soundPool;
    private int failSound;
    private int successSound;
    private int letterOnSound;
    private int letterOffSound;
    private int zoomInSound;
    int zoomOutSound;
    private int hintSound;
    private Animation shakeAnimation;
    Animation tumbleRlAnimation;
    Animation tumbleLrAnimation;

    private boolean soundOn;
    /**
     * True once the last level is solved; read from finish_marker in onResume and by the listener,
     * and while set both answer click handlers only show the no-more-levels message.
     */
    private boolean finished;
    private Typeface boldTypeface;
    private Typeface italicTypeface;

    /* Reference to the started instance of the Billing connector */
    com.a.a.a.g billingHelper;

    com.a.a.a.r inventoryItemsListener;

    private com.a.a.a.p inventoryRefreshListener;

    com.a.a.a.r purchaseStatusListener;

    com.a.a.a.n purchaseCompletedListener;

    /**
     * Six fixed coin packs, rebuilt by buildProductList on every onStart.
     */
    List<LevelEntry> products;
    /**
     * Emptied in buildProductList; showMarketDialog hands whatever it then holds to
     * ChartItemAdapter.
     */
    List<com.a.a.a.x> productList;

    private LevelCompleteDialog levelCompleteDialog;
    View solveLevelButton;
    View solveLetterButton;
    View facebookButton;
    View twitterButton;
    bn facebookSessionCallback = new FacebookSessionCallback(this);
    private by facebookHelper; /* Facebook helper */

    private TextView levelCountText;
    TextView tokensText;

    /**
     * Full-size copy of a tapped thumbnail that expandImage animates over gameView.
     */
    ImageView expandedImage;
    /**
     * Running zoom animation, kept so the next zoom can cancel it before starting.
     */
    AnimatorSet currentAnimator;
    private ZoomOnClickListener expandListener;
    private View gameView;
    /**
     * Replaced with a new thread on every onResume and asked to stop in onPause.
     */
    private AnimationTickerThread tickerThread;
    private LevelRepository levelStore;
    private LevelData currentLevel;
    /**
     * Answer fields; a field's tag is the Button whose letter it shows, or null while it shows an
     * underscore or a space.
     */
    private TextView[] answerTexts;
    /**
     * Letter buttons; a button's tag is null for a letter the player placed and true once a hint
     * used it, which locks it in doAnswerTextClick and is saved as buyState.
     */
    private Button[] answerButtons;
    /**
     * The four clue images, filled by loadLevel from the level's image asset names.
     */
    private ImageView[] imageViews;

    /**
     * Puts level levelNumber on the board: it saves it as LEVEL_COUNT, swaps in its four images,
     * shuffles its letters onto the buttons and resets every answer field. A level that is
     * missing, or whose letter string length differs from maxButtonCount, is ignored, leaving the
     * board and levelCount as they were.
     */
    private void loadLevel(int levelNumber) {
        LevelData level;

        // The repository is opened only for this lookup and closed right after it.
        levelStore.openReadableDatabase();
        level = levelStore.findLevelById(levelNumber);
        levelStore.close();

        if (level == null) {
            return;
        }

        if (level.getLetters().length() != maxButtonCount) {
            return;
        }

        // Remember the current level in the shared preferences.
        levelCount = levelNumber;
        // Committing LEVEL_COUNT also fires onSharedPreferenceChanged, which refreshes the level
        // counter text.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LEVEL_COUNT", levelCount);
        editor.commit();

        // The level is now set.
        currentLevel = level;

        // Each old image is detached from its view and its bitmap recycled before the new asset is
        // loaded into that slot.
        for (int i = 0; i < 4; i++) {
            Drawable oldDrawable = imageViews[i].getDrawable();

            if (oldDrawable != null) {
                imageViews[i].setImageDrawable(null);
                // Clearing the callback first stops the recycled drawable from pointing back at
                // the view.
                oldDrawable.setCallback(null);
                ((BitmapDrawable) oldDrawable).getBitmap().recycle();
            }

            Drawable drawable;
            drawable = loadDrawable(currentLevel.getImages()[i]);

            imageViews[i].setImageDrawable(drawable);
            imageViews[i].postInvalidate();
        }

        System.gc();

        // Set the category.
        TextView categoryText = (TextView) findViewById(R.id.categoryText);
        categoryText.setText(currentLevel.getCategory());

        // Set the button's letters.
        List<CharSequence> letters = new ArrayList<>(maxButtonCount);

        // Splits the letter string into one-character pieces, one per button; letters ABCD give A,
        // B, C and D before shuffling.
        for (int i = 0; i < maxButtonCount; i++) {
            try {
                letters.add(currentLevel.getLetters().subSequence(i, i + 1));
            } catch (IndexOutOfBoundsException e) {
                letters.add("Z");
            }
        }

        // Shuffling sets the button order for this level; onPause saves that order, so a pause and
        // resume keeps it.
        Collections.shuffle(letters);

        int i;
        for (i = 0; i < maxButtonCount; i++) {
            answerButtons[i].setVisibility(View.VISIBLE);
            answerButtons[i].setText(letters.get(i));
            // A null tag frees every button, clearing hint locks left from the previous level.
            answerButtons[i].setTag(null);
        }

        // Set the text fields, initially entirely "clear"
        for (i = 0; i < currentLevel.getAnswer().length(); i++) {
            answerTexts[i].setTypeface(boldTypeface);
            answerTexts[i].setTextColor(getResources().getColor(android.R.color.primary_text_dark));
            // A space becomes an INVISIBLE field holding a space, which keeps its room in the
            // layout and is still read by checkAnswer, while a letter starts as an underscore;
            // answer AB C shows _, _, blank, _.
            if (currentLevel.getAnswer().charAt(i) == ' ') {
                answerTexts[i].setText(" ");
                answerTexts[i].setVisibility(View.INVISIBLE);
            } else {
                answerTexts[i].setText("_");
                answerTexts[i].setVisibility(View.VISIBLE);
            }
            answerTexts[i].setTag(null);
        }

        // i carries on from the previous loop, so only fields past the answer's length are set
        // GONE, which is where checkAnswer and doAnswerButtonClick stop scanning.
        for (; i < maxTextCount; i++) {
            answerTexts[i].setText(" ");
            answerTexts[i].setTypeface(boldTypeface);
            answerTexts[i].setTextColor(getResources().getColor(android.R.color.primary_text_dark));
            answerTexts[i].setVisibility(View.GONE);
            answerTexts[i].setTag(null);
        }
    }

    /**
     * Zooms a tapped clue image from its thumbnail place up to the size of gameView, cancelling
     * any zoom still running first.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void expandImage(ImageView thumbView) {
        // If there's an animation in progress, cancel it immediately and proceed with this one.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        expandedImage.setImageDrawable(thumbView.getDrawable());

        // Calculate the starting and ending bounds for the zoomed-in image. This step
        // involves lots of math. Yay, math.
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        float startScale;

        // The start bounds are the ImageView bounds as specified by the layout.
        thumbView.getGlobalVisibleRect(startBounds);

        // The final bounds are the global visible rectangle of the container view. Set the container
        // view's offset as the origin for the bounds, since that's the origin for the positioning
        // animation properties (X, Y)
        gameView.getGlobalVisibleRect(finalBounds, globalOffset);
        // Shifting both rectangles by the container's offset puts them in gameView coordinates,
        // which the x and y properties animated below are measured in.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Adjust the start bounds to be the same aspect ratio for the final bounds using
        // the "center crop" technique. This prevents undesirable stretching during the animation.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {

            // Extend start bounds horizontally because the final bound has a wider aspect ratio
            startScale = (float) startBounds.height() / finalBounds.height();
            // Example: thumbnail 100x100, final 800x400. The final ratio 2 beats 1, so startScale
            // = 100/400 = 0.25, startWidth = 200, deltaWidth = 50, and the start rectangle widens
            // to 200x100, matching the final shape.
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;

        } else {
            // Extend start bounds vertically because the final bound has a narrower height by aspect ratio
            startScale = (float) startBounds.width() / finalBounds.width();
            // Example: thumbnail 100x100, final 400x800. startScale = 100/400 = 0.25, startHeight
            // = 200, deltaHeight = 50, and the start rectangle grows to 100x200.
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the thumbnail and show the zoomed-in image.
        expandedImage.setVisibility(View.VISIBLE);

        // Before Honeycomb the animation starts from an empty rectangle.
        if (Build.VERSION.SDK_INT < 11) {
            // Below API 11 the zoom grows from a zero-size rectangle at the origin with scale 0,
            // and the thumbnail stays visible.
            startBounds.set(0, 0, 0, 0);
            startScale = 0;
        } else {
            thumbView.setVisibility(View.INVISIBLE);
        }

        // Animate the four positioning/sizing properties in parallel.
        AnimatorSet set = new AnimatorSet();
        // x, y and both scales run together from the adjusted start rectangle and startScale to
        // the final bounds at scale 1, over animationDuration, the system short animation time.
        set.playTogether(
                ObjectAnimator.ofFloat(expandedImage, "x", startBounds.left, finalBounds.left),
                ObjectAnimator.ofFloat(expandedImage, "y", startBounds.top, finalBounds.top),
                ObjectAnimator.ofFloat(expandedImage, "scaleX", startScale, 1f),
                ObjectAnimator.ofFloat(expandedImage, "scaleY", startScale, 1f)
        );
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorCleanupListener(this));
        // expandListener receives this zoom's start rectangle, start scale and thumbnail before it
        // is set as the expanded image's click handler.
        expandListener.setTarget(startBounds, startScale, thumbView);
        expandedImage.setOnClickListener(expandListener);
        playSound(zoomInSound);
        set.start();
        // Kept so the next expandImage call can cancel it.
        currentAnimator = set;

    }

    /**
     * Plays a SoundPool id loaded in onCreate, only when sound is on, at the music stream's
     * current volume as a fraction of its maximum: volume 6 of 15 plays at 0.4 on both channels,
     * priority 1, no loop, normal rate.
     */
    void playSound(int sound) {
        if (soundOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = actualVolume / maxVolume;

            soundPool.play(sound, volume, volume, 1, 0, 1f);
        }
    }

    /**
     * Results that come back through onActivityResult are offered to billingHelper before anything
     * else.
     */
    void buyProduct(String productId) {
        billingHelper.a(this, productId, 10001, inventoryRefreshListener, null);
    }

    /**
     * Records the current level as solved, shows the result dialog and moves the board on; bought
     * tells the dialog whether tokens paid for the solve.
     */
    private void onLevelSolved(boolean bought) {

        // Store the solved level and the reward, then show the level complete dialog.
        SharedPreferences.Editor editor = prefs.edit();
        // LEVEL_FINISHED lets onCreate move past a solved level. The reward is added to the tokens
        // field, and GAME_STATE is cleared so onResume doesn't lay the old board over the next
        // level.
        editor.putInt("LEVEL_FINISHED", levelCount);
        editor.putInt("TOKENS", tokens + levelDoneTokens);
        editor.putString("GAME_STATE", "");
        // Only solving the last level sets finished; solving level 40 of 40 sets it, and then no
        // next level is loaded below.
        finished = levelCount == lastLevel;
        editor.putBoolean("finish_marker", finished);
        editor.commit();

        playSound(successSound);

        levelCompleteDialog = new LevelCompleteDialog();
        Bundle args = new Bundle();

        // The dialog receives the answer, the finish and bought flags, and the level's ad fields
        // only when the level has an ad.
        args.putString("ANSWER", currentLevel.getAnswer());
        args.putBoolean("FINISH", finished);
        args.putBoolean("BOUGHT", bought);
        args.putBoolean("HAS_ADD", currentLevel.hasAd());

        if (currentLevel.hasAd()) {
            args.putString("ADD_TEXT", currentLevel.getAdText());
            args.putString("ADD_LOGO", currentLevel.getAdLogo());
            args.putString("ADD_LINK", currentLevel.getAdLink());
        }

        levelCompleteDialog.setArguments(args);
        levelCompleteDialog.show(getSupportFragmentManager(), "level_solved");

        // Loading the next level straight after the dialog is shown commits its LEVEL_COUNT, so
        // the counter and board already show it when the dialog closes.
        if (levelCount < lastLevel) {
            loadLevel(levelCount + 1);
        }
    }

    /**
     * Reads an image from the app's assets by file name; if the asset can't be opened, the dummy
     * drawable resource is returned instead.
     */
    private Drawable loadDrawable(String drawableName) {
        Drawable drawable;

        try (InputStream stream = getAssets().open(drawableName)) {
            drawable = Drawable.createFromStream(stream, drawableName);
        } catch (IOException e) {
            drawable = getResources().getDrawable(R.drawable.dummy);
        }

        return drawable;
    }

    /**
     * Builds fresh callback objects bound to this activity; onStart calls it after creating
     * billingHelper and before startBillingSetup.
     */
    private void createListeners() {
        inventoryRefreshListener = new InventoryRefreshListener(this);
        inventoryItemsListener = new InventoryItemsListener(this);
        purchaseStatusListener = new PurchaseStatusListener(this);
        purchaseCompletedListener = new PurchaseCompletedListener(this);
    }

    /**
     * Lists the six coin packs, each built from a sku, a title and a coins string resource, and
     * starts productList empty.
     */
    private void buildProductList() {

        products = new ArrayList<>();
        products.add(new LevelEntry(getResources().getString(R.string.coins_100_sku), getResources().getString(R.string.coins_100_title), getResources().getString(R.string.coins_100)));
        products.add(new LevelEntry(getResources().getString(R.string.coins_300_sku), getResources().getString(R.string.coins_300_title), getResources().getString(R.string.coins_300)));
        products.add(new LevelEntry(getResources().getString(R.string.coins_500_sku), getResources().getString(R.string.coins_500_title), getResources().getString(R.string.coins_500)));
        products.add(new LevelEntry(getResources().getString(R.string.coins_1000_sku), getResources().getString(R.string.coins_1000_title), getResources().getString(R.string.coins_1000)));
        products.add(new LevelEntry(getResources().getString(R.string.coins_2500_sku), getResources().getString(R.string.coins_2500_title), getResources().getString(R.string.coins_2500)));
        products.add(new LevelEntry(getResources().getString(R.string.coins_5000_sku), getResources().getString(R.string.coins_5000_title), getResources().getString(R.string.coins_5000)));

        productList = new ArrayList<>();
    }

    /**
     * Hands a new BillingSetupListener to billingHelper.a; onStart calls this last.
     */
    private void startBillingSetup() {
        billingHelper.a(new BillingSetupListener(this));
    }

    /**
     * Reacts only to a full board: a full match solves the level, any other full board shakes the
     * fields and plays the fail sound, and a board with an underscore left does nothing.
     */
    private void checkAnswer() {
        StringBuffer answer = new StringBuffer(maxTextCount);

        // Collect the entered letters up to the first hidden or empty field
        for (int i = 0; i < maxTextCount; i++) {
            // The scan stops at the first GONE or underscore field, so the length equals the
            // answer's only when every field is filled; space fields hold a space and count as
            // part of the answer. A,B,space,D against AB C has length 4 but no match, so it
            // shakes.
            if (answerTexts[i].getVisibility() == View.GONE || "_".equals(answerTexts[i].getText())) {
                break;
            }
            answer.append(answerTexts[i].getText());
        }

        if (answer.toString().length() == currentLevel.getAnswer().length()) {
            if (answer.toString().equals(currentLevel.getAnswer())) {
                onLevelSolved(false);
            } else {
                findViewById(R.id.textViewsLayout).startAnimation(shakeAnimation);
                playSound(failSound);
            }
        }
    }

    private void loginFacebook() {
        ba session = ba.j();

        if (!session.a() && !session.b()) {
            try {
                session.a(new bl(GameActivity.this).b(new FacebookSessionForwarder(this)));
            } catch (UnsupportedOperationException e) {
                session.i();
            }
        } else {
            ba.a(GameActivity.this, true, facebookSessionCallback);
        }
    }

    /**
     * Applies a paid hint: result 0 buys the whole level, result 1 reveals one letter, and any
     * other result does nothing.
     */
    @Override
    public void onDialogResult(DialogFragment dialog, int result) {

        if (result == 0) {
            // Solve the whole level
            SharedPreferences.Editor editor = prefs.edit();
            // The reward is taken off here because onLevelSolved adds levelDoneTokens back onto
            // tokens, which the listener has already refreshed from this commit. With 100 tokens,
            // cost 60 and reward 10: 100-60-10 = 30, then 30+10 = 40, a net charge of 60 and no
            // reward.
            editor.putInt("TOKENS", tokens - solveLevelCost - levelDoneTokens);
            editor.commit();
            playSound(hintSound);
            onLevelSolved(true);
        } else if (result == 1) {
            // Reveal a single letter
            List<Integer> availablePositionsText = new ArrayList<>(maxTextCount);
            // Within the answer's length, empty fields go in the first list and fields with a
            // wrong letter in the second; correct letters and space fields (a space matches the
            // space in the answer) are left out.
            List<Integer> wrongGuessedPositions = new ArrayList<>(maxTextCount);
            int answerTextIndex = -1;
            final String answer = currentLevel.getAnswer();

            for (int i = 0; i < answer.length(); i++) {
                if ("_".equals(answerTexts[i].getText())) {
                    availablePositionsText.add(i);
                } else if (answer.charAt(i) != answerTexts[i].getText().charAt(0)) {
                    wrongGuessedPositions.add(i);
                }
            }

            // A random empty field is preferred, and a wrong letter is replaced only when no field
            // is empty. If every letter is already right, answerTextIndex stays -1 and nothing is
            // charged.
            if (availablePositionsText.size() > 0) {
                Collections.shuffle(availablePositionsText);
                answerTextIndex = availablePositionsText.get(0);
            } else if (wrongGuessedPositions.size() > 0) {
                Collections.shuffle(wrongGuessedPositions);
                answerTextIndex = wrongGuessedPositions.get(0);
            }

            if (answerTextIndex != -1) {
                int answerLetterIndex;
                TextView freeTextView = answerTexts[answerTextIndex];
                String answerLetter = answer.substring(answerTextIndex, answerTextIndex + 1);

                // Looks for a still visible button with the needed letter; the index ends at
                // maxButtonCount when there is none.
                for (answerLetterIndex = 0; answerLetterIndex < maxButtonCount; answerLetterIndex++) {
                    if (answerButtons[answerLetterIndex].getVisibility() == View.VISIBLE) {
                        if (answerLetter.equals(answerButtons[answerLetterIndex].getText())) {
                            break;
                        }
                    }
                }

                // No free button has the letter, so it sits in some field where it doesn't belong.
                // That field takes the target's old text and tag, and its button moves to the
                // target. Answer CAT with A in the first field: revealing the second field moves A
                // there and leaves an underscore in the first.
                if (answerLetterIndex >= maxButtonCount) {
                    int textIndex;

                    for (textIndex = 0; textIndex < maxTextCount; textIndex++) {
                        if (answerTexts[textIndex].getText().equals(answerLetter)) {
                            if (answerTexts[textIndex].getText().charAt(0) != answer.charAt(textIndex)) {
                                break;
                            }
                        }
                    }

                    if (textIndex < maxTextCount) {
                        // swap the two texts
                        TextView toBeRemoved = answerTexts[textIndex];
                        Button removedButton = (Button) toBeRemoved.getTag();
                        toBeRemoved.setTag(freeTextView.getTag());
                        toBeRemoved.setText(freeTextView.getText());
                        // Marking the moved button true locks the revealed letter against
                        // doAnswerTextClick.
                        removedButton.setTag(true);
                        freeTextView.setTag(removedButton);
                        freeTextView.setText(answerLetter);
                        freeTextView.setTypeface(italicTypeface);
                        freeTextView.setTextColor(getResources().getColor(R.color.green));
                    }
                } else {
                    // If the target held a wrong letter, its button returns to the keyboard; the
                    // right button is then hidden, marked true and linked to the field.
                    if (answerTexts[answerTextIndex].getTag() != null) {
                        ((Button) answerTexts[answerTextIndex].getTag()).setVisibility(View.VISIBLE);
                    }
                    answerButtons[answerLetterIndex].setVisibility(View.INVISIBLE);
                    answerButtons[answerLetterIndex].setTag(true);
                    freeTextView.setTag(answerButtons[answerLetterIndex]);
                    freeTextView.setText(answerLetter);
                    freeTextView.setTypeface(italicTypeface);
                    freeTextView.setTextColor(getResources().getColor(R.color.green));
                }
                // Tokens are charged only when a field was chosen, and checkAnswer runs afterwards
                // because a revealed letter can complete the board.
                playSound(hintSound);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("TOKENS", tokens - solveLetterCost);
                editor.commit();

                checkAnswer();
            }
        }
    }

    /**
     * Click handler for a letter button. After the last level it only shows a message. Otherwise
     * it moves the button's letter into the first underscore field, hides the button and checks
     * the board.
     */
    public void doAnswerButtonClick(View view) {

        if (finished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
            builder.setMessage(R.string.no_more_levels_left);
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            int answerTextIndex = -1;
            int i = 0;

            // The scan steps over space fields and stops at the first GONE field, so on a full
            // board answerTextIndex stays -1 and the tap only runs checkAnswer; when a field is
            // found, i equals answerTextIndex.
            while (i < maxTextCount) {
                if (answerTexts[i].getVisibility() == View.GONE) {
                    break;
                } else if ("_".equals(answerTexts[i].getText())) {
                    answerTextIndex = i;
                    break;
                }
                i++;
            }

            if (answerTextIndex >= 0) {
                TextView activeText = answerTexts[i];
                Button b = (Button) view;
                activeText.setText(b.getText());
                // The field's tag points back to the button so that doAnswerTextClick, hints and
                // onPause can find it.
                activeText.setTag(b);
                b.setVisibility(View.INVISIBLE);
                playSound(letterOnSound);
            }

            checkAnswer();
        }
    }

    /**
     * Click handler for an answer field: a filled field whose button has a null tag gives its
     * letter back, showing the button again and restoring the underscore. Underscores, space
     * fields (null tag) and hint letters (button tag true) stay as they are.
     */
    public void doAnswerTextClick(View view) {
        TextView answerText = (TextView) view;

        if (finished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
            builder.setMessage(R.string.no_more_levels_left);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (!"_".equals(answerText.getText())) {
            Object tag = answerText.getTag();
            if (tag instanceof Button) {
                Button b = (Button) tag;
                if (b.getTag() == null) {
                    answerText.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
                    b.setVisibility(View.VISIBLE);
                    answerText.setText("_");
                    answerText.setTag(null);
                    playSound(letterOffSound);
                }
            }
        }
    }

    public void doBuyCoins(View view) {
        showMarketDialog();
    }

    public void doFazebook(View view) {
        loginFacebook();
    }

    /**
     * Opens the letter-hint dialog only when tokens cover solveLetterCost, otherwise shows an
     * error; MODE 1 is the same number onDialogResult treats as a letter reveal.
     */
    public void doSolveLetter(View view) {
        if (tokens < solveLetterCost) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.error).setMessage(R.string.not_enough_tokens);
            builder.setPositiveButton(R.string.ok, new RestartConfirmListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            SolveDialogFragment solveDialog = new SolveDialogFragment();
            Bundle args = new Bundle();
            args.putInt("MODE", 1);
            solveDialog.setArguments(args);
            solveDialog.show(getSupportFragmentManager(), "solve_letter");
        }

    }

    /**
     * Same check against solveLevelCost; MODE 0 is the number onDialogResult treats as buying the
     * whole level.
     */
    public void doSolveLevel(View view) {
        if (tokens < solveLevelCost) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.error).setMessage(R.string.not_enough_tokens);
            builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            SolveDialogFragment solveDialog = new SolveDialogFragment();
            Bundle args = new Bundle();
            args.putInt("MODE", 0);
            solveDialog.setArguments(args);
            solveDialog.show(getSupportFragmentManager(), "solve_level");
        }
    }

    /**
     * Builds the share text from the category, the answer's letter count without spaces (AB C
     * counts 3), the button letters, the fields as they stand and the level's picture string, and
     * opens it as a tweet URL through an ACTION_VIEW intent.
     */
    public void doTwitter(View view) {
        StringBuffer answer = new StringBuffer(maxTextCount);

        for (int i = 0; i < currentLevel.getAnswer().length(); i++) {
            answer.append(answerTexts[i].getText());
        }

        StringBuffer letters = new StringBuffer(maxButtonCount);

        for (int i = 0; i < maxButtonCount; i++) {
            letters.append(answerButtons[i].getText());
        }
        String message = getString(R.string.twitter_text, currentLevel.getCategory(), currentLevel.getAnswer().replace(" ", "")
                .length(), letters, answer, getString(R.string.fb_picture, currentLevel.getNumber()));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // Uri.encode keeps spaces and reserved characters in the message from breaking the query
        // string.
        String uriString = "http://twitter.com/intent/tweet?text=" + Uri.encode(message);

        intent.setData(Uri.parse(uriString));
        startActivity(intent);
    }

    /**
     * Shows productList in a list inside an alert dialog; the item click listener is given the
     * built dialog, and the cancel button uses DialogDismissListener.
     */
    public void showMarketDialog() {
        View marketDialog = getLayoutInflater().inflate(R.layout.dialog_market, (ViewGroup) getCurrentFocus());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.market_dialog_title);
        builder.setView(marketDialog);

        ListView productListView = (ListView) marketDialog.findViewById(R.id.listview_products);
        productListView.setAdapter(new ChartItemAdapter(this, R.layout.item_product, productList));

        builder.setNegativeButton(getResources().getString(R.string.market_dialog_cancel), new DialogDismissListener(this));

        Dialog marketD = builder.create();
        productListView.setOnItemClickListener(new ItemPickerListener(this, marketD));

        marketD.show();
    }

    /**
     * The description gets the category, the letter count without spaces, the fields and the
     * button letters in that order, while doTwitter passes the last two the other way round; the
     * picture string uses the level number as doTwitter does.
     */
    protected void showFacebookShare() {
        Bundle params = new Bundle();
        params.putString("name", getString(R.string.fb_name));
        StringBuffer answer = new StringBuffer(maxTextCount);

        for (int i = 0; i < currentLevel.getAnswer().length(); i++) {
            answer.append(answerTexts[i].getText());
        }

        StringBuffer letters = new StringBuffer(maxButtonCount);

        for (int i = 0; i < maxButtonCount; i++) {
            letters.append(answerButtons[i].getText());
        }

        params.putString("description", getString(R.string.fb_description, currentLevel.getCategory(), currentLevel.getAnswer().replace(" ", "").length(), answer, letters));
        params.putString("link", getString(R.string.fb_link));
        params.putString("picture", getString(R.string.fb_picture, currentLevel.getNumber()));
        params.putString("caption", getString(R.string.fb_caption));

        com.facebook.widget.o feedDialogBuilder = new com.facebook.widget.o(this, ba.j(), params).a(new FacebookLoginCallback(this));

        feedDialogBuilder.a().show();
    }

    /**
     * billingHelper.a reports whether it took the result, and only results it didn't take reach
     * super and facebookHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Purchase results are handled by the billing helper, everything else goes on to Facebook
        if (!billingHelper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);

            // Facebook
            facebookHelper.a(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up the screen: costs and sizes from resources, saved state from APP_STATE, the current
     * level and level total, fonts, animations and views, then loads the board and the sounds.
     * setContentView must come before any findViewById below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();

        // Dynamic integer values
        levelDoneTokens = res.getInteger(R.integer.TOKENS_LEVEL_DONE);
        solveLevelCost = res.getInteger(R.integer.TOKENS_LEVEL_SOLVE);
        solveLetterCost = res.getInteger(R.integer.TOKENS_LETTER_SOLVE);
        rateCost = res.getInteger(R.integer.TOKENS_RATE);
        maxTextCount = res.getInteger(R.integer.MAX_NUM_TEXT);
        maxButtonCount = res.getInteger(R.integer.MAX_NUM_BUTTON);

        setContentView(R.layout.activity_game);

        // Define activity shared preferences
        prefs = getSharedPreferences("APP_STATE", Context.MODE_PRIVATE);
        // Registering here makes every later commit, loadLevel's included, update the fields and
        // counter texts.
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Read state from shared preferences
        levelCount = prefs.getInt("LEVEL_COUNT", 1);
        tokens = prefs.getInt("TOKENS", res.getInteger(R.integer.INITIAL_TOKENS));
        soundOn = prefs.getBoolean("SOUND_ON", true);

        levelStore = new LevelRepository(this);

        levelStore.openReadableDatabase();
        currentLevel = levelStore.findLevelById(levelCount);
        // The level total is what onCreate and onLevelSolved compare levelCount with.
        lastLevel = levelStore.countLevels();

        if (currentLevel == null) {
            finish();
        }

        levelStore.close();

        boldTypeface = TypefaceCache.getTypeface(this, "fonts/Roboto-BoldCondensed.ttf");
        italicTypeface = TypefaceCache.getTypeface(this, "fonts/Roboto-BoldCondensedItalic.ttf");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        tumbleLrAnimation = AnimationUtils.loadAnimation(this, R.anim.tumble_lr);
        tumbleRlAnimation = AnimationUtils.loadAnimation(this, R.anim.tumble_rl);
        gameView = findViewById(R.id.game_view);
        expandedImage = (ImageView) findViewById(R.id.expanded_image);
        expandListener = new ZoomOnClickListener(this);
        expandedImage.setOnClickListener(expandListener);
        solveLevelButton = findViewById(R.id.solveLevelButton);
        solveLetterButton = findViewById(R.id.solveLetterButton);
        facebookButton = findViewById(R.id.fbButton);
        twitterButton = findViewById(R.id.twitterButton);
        // Setup the Facebook SDK
        facebookHelper = new by(this, null);
        facebookHelper.a(savedInstanceState);

        ImageClickListener imageListener = new ImageClickListener(this);
        try {
            // View ids are read by reflection from the int fields answerButton_N, answerText_N and
            // imageView_N of ViewIds, so those fields must run from 0 to maxButtonCount-1,
            // maxTextCount-1 and 3.
            Class idClass = Class.forName("com.bridarix.chartbreakrquiz.ViewIds");
            Field f;

            // Get references to the buttons.
            answerButtons = new Button[maxButtonCount];
            answerTexts = new TextView[maxTextCount];

            for (int i = 0; i < maxButtonCount; i++) {
                f = idClass.getField("answerButton_" + i);
                answerButtons[i] = (Button) findViewById(f.getInt(null));
                answerButtons[i].setTypeface(boldTypeface);

				/*
				 * Make the text bold for the buttons
				 */
            }

            for (int i = 0; i < maxTextCount; i++) {
                f = idClass.getField("answerText_" + i);
                answerTexts[i] = (TextView) findViewById(f.getInt(null));
                answerTexts[i].setTypeface(boldTypeface);
            }

            // Get references to the picture views.
            imageViews = new ImageView[4];

            for (int i = 0; i < 4; i++) {
                f = idClass.getField("imageView_" + i);
                imageViews[i] = (ImageView) findViewById(f.getInt(null));
                imageViews[i].setOnClickListener(imageListener);
            }

        } catch (IllegalArgumentException | ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            // The views stay unset if the id fields cannot be read
        }

        // Set reference for the other views
        levelCountText = (TextView) findViewById(R.id.levelCountTextGame);
        tokensText = (TextView) findViewById(R.id.tokensTextGame);

        int levelFinished = prefs.getInt("LEVEL_FINISHED", 0);

        // A saved level that is already solved, and isn't the last, is replaced by the next one
        // with its saved board cleared; LEVEL_COUNT 5 with LEVEL_FINISHED 5 opens level 6.
        if (levelCount == levelFinished && levelCount < lastLevel) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("GAME_STATE", "");
            editor.commit();

            levelCount++;
        }

        // loadLevel lays out a fresh board here; onResume then overlays any saved GAME_STATE on
        // top.
        loadLevel(levelCount);
        levelCountText.setText(String.format("%d", levelCount));
        tokensText.setText(String.format("%d", tokens));

        // The zoom in expandImage lasts this system short animation time.
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The pool plays up to two streams at once on the music stream, which
        // setVolumeControlStream also ties to the volume keys; each load returns the id that
        // playSound takes.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        letterOffSound = soundPool.load(this, R.raw.buchstabe_off, 1);
        letterOnSound = soundPool.load(this, R.raw.buchstabe_on, 1);
        failSound = soundPool.load(this, R.raw.failsound, 1);
        successSound = soundPool.load(this, R.raw.successsound, 1);
        hintSound = soundPool.load(this, R.raw.usehint, 1);
        zoomInSound = soundPool.load(this, R.raw.zoomin, 1);
        zoomOutSound = soundPool.load(this, R.raw.zoomout, 1);
    }

    /**
     * Calls facebookHelper.c(), releases the sound pool and recycles the four image bitmaps, but
     * only images that are BitmapDrawables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        facebookHelper.c();
        soundPool.release();

        // Release the bitmaps of the image views
        for (int i = 0; i < 4; i++) {
            Drawable oldDrawable = imageViews[i].getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                imageViews[i].setImageDrawable(null);
                oldDrawable.setCallback(null);
                ((BitmapDrawable) oldDrawable).getBitmap().recycle();
            }
        }

        System.gc();
    }

    /**
     * Stops the ticker thread and saves the board to GAME_STATE as JSON. buttonState keeps the
     * shuffled letters in button order and buyState each button's hint lock. textState holds the
     * id of the button shown in each field, or 0 for none.
     */
    @Override
    public void onPause() {
        super.onPause();

        facebookHelper.b();

        // The thread is created in onResume, which runs before every onPause.
        if (tickerThread.isAlive()) {
            tickerThread.requestStop();
        }

        try {
            JSONArray textState = new JSONArray();
            JSONArray buttonState = new JSONArray();
            JSONArray buyState = new JSONArray();

            for (int i = 0; i < maxButtonCount; i++) {
                buttonState.put(i, answerButtons[i].getText());
                buyState.put(i, answerButtons[i].getTag() != null);
            }

            for (int i = 0; i < maxTextCount; i++) {
                Object tag = answerTexts[i].getTag();

                if (tag == null) {
                    textState.put(i, 0);
                } else {
                    textState.put(i, ((Button) tag).getId());
                }
            }

            JSONObject gameState = new JSONObject();

            gameState.put("textState", textState);
            gameState.put("buttonState", buttonState);
            gameState.put("buyState", buyState);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("GAME_STATE", gameState.toString());
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores finished and any saved board, then starts a new ticker thread and calls
     * facebookHelper.a(). The saved board is laid over what loadLevel set up in onCreate, and
     * after a solve GAME_STATE is empty, so a fresh level stays as loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        finished = prefs.getBoolean("finish_marker", false);

        String gameState = prefs.getString("GAME_STATE", "");

        if (!"".equals(gameState)) {
            try {
                JSONObject stateJSON = new JSONObject(gameState);
                JSONArray buttonStateJSON = stateJSON.getJSONArray("buttonState");
                JSONArray textStateJSON = stateJSON.getJSONArray("textState");
                JSONArray buyStateJSON = stateJSON.getJSONArray("buyState");

                for (int i = 0; i < maxButtonCount; i++) {
                    answerButtons[i].setText(buttonStateJSON.getString(i));

                    // Only locked buttons get a tag here; unlocked buttons keep the tag they
                    // already have.
                    if (!buyStateJSON.getBoolean(i)) {
                        continue;
                    }
                    answerButtons[i].setTag(buyStateJSON.getBoolean(i));
                }

                // For each nonzero id, the field copies that button's letter and links to it, and
                // the button is hidden; locked buttons also get the green italic style back. A
                // missing view or a JSON error ends the restore at that point.
                for (int i = 0; i < maxTextCount; i++) {
                    int id = textStateJSON.getInt(i);

                    if (id != 0) {
                        Button btn = (Button) findViewById(id);

                        answerTexts[i].setText(btn.getText());
                        answerTexts[i].setTag(btn);
                        if (btn.getTag() != null) {
                            answerTexts[i].setTextColor(getResources().getColor(R.color.green));
                            answerTexts[i].setTypeface(italicTypeface);
                        }
                        btn.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException | NullPointerException e) {
                // Nothing to do here
            }
        }

        tickerThread = new AnimationTickerThread(this);
        tickerThread.start();

        facebookHelper.a();
    }

    /**
     * Copies committed values back into the fields and counter texts for four keys; other keys,
     * such as GAME_STATE and LEVEL_FINISHED, are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("LEVEL_COUNT")) {
            levelCount = prefs.getInt("LEVEL_COUNT", 1);
            levelCountText.setText(levelCount + "");
        } else if (key.equals("TOKENS")) {
            tokens = prefs.getInt("TOKENS", 0);
            tokensText.setText(tokens + "");
        } else if (key.equals("finish_marker")) {
            finished = prefs.getBoolean("finish_marker", false);
        } else if (key.equals("SOUND_ON")) {
            soundOn = prefs.getBoolean("SOUND_ON", true);
        }
    }

    /**
     * Each start creates a new billingHelper from the private_key string, then builds the
     * listeners and product list and starts setup last; onStop calls billingHelper.a() to pair
     * with it.
     */
    @Override
    public void onStart() {
        super.onStart();

        billingHelper = new com.a.a.a.g(this, getResources().getString(R.string.private_key));
        createListeners();
        buildProductList();
        startBillingSetup();
    }

    @Override
    public void onStop() {
        super.onStop();

        billingHelper.a();
    }
}
