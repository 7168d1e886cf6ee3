/*
 * Base for speech exercise screens. It binds the shared buttons, count icons and slide-up result
 * panel, and holds the session flags subclasses read and write. The screen is kept awake between
 * onResume and onPause, and play/pause clicks are debounced before reaching the subclass's
 * togglePlay. When onAllComplete gets a final score, it shows a pass or fail face, text and voice
 * prompt against passScore. The play/pause button's tag is shared state: restart sets it to true,
 * and onAllComplete sets it to "restart".
 */
package com.caldario.sspoken.student.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWProgressDialog;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.ui.CWBaseActivity;

public abstract class BaseSpeechActivity extends CWBaseActivity implements
		View.OnClickListener {
	protected TextView progressText;
	protected ImageView goBackImage;
	protected LinearLayout spokenCountLayout;
	protected Button playOrPauseButton;
	protected Button speechAgainButton;
	protected Button subAgainButton;

	protected CWProgressDialog progressDialog;

	protected int totalCount;
	/**
	 * Set on each accepted play/pause click and cleared when the result panel is shown.
	 */
	public boolean isRecording;
	protected boolean isAnswered;

	protected boolean isSubmitted;
	/**
	 * Once set, onAllComplete skips the result panel; restart clears it.
	 */
	protected boolean isFinished;
	/**
	 * Tracks whether the result panel is up, and subclasses use it to let back close the panel
	 * first.
	 */
	protected boolean isSlidUp;
	protected float bestScore;
	// 成绩达到此分数及以上为合格
	protected float passScore = 60;
	protected Handler handler = new Handler();
	private PowerManager.WakeLock wakeLock;
	protected ViewGroup resultContainer;
	private Animation slideDownAnim, slideUpAnim;
	private TextView resultScore, resultText;
	private ImageView resultImage;
	/**
	 * Time of the last accepted play/pause click, or 0 before any, which disables the debounce for
	 * the first click.
	 */
	private long lastClickTime;
	public boolean isNeedSubmit = true;

	@Override
	protected void findViews() {
		resultContainer = (ViewGroup) findViewById(R.id.resultContainer);
		progressText = (TextView) findViewById(R.id.progressText);

		goBackImage = (ImageView) findViewById(R.id.imgGoBack);

		speechAgainButton = (Button) findViewById(R.id.speechAgain);

		playOrPauseButton = (Button) findViewById(R.id.playOrPause);

		spokenCountLayout = (LinearLayout) findViewById(R.id.spokenCount);

		subAgainButton = (Button) findViewById(R.id.subAgain);
		resultImage = (ImageView) findViewById(R.id.result);
		resultScore = (TextView) findViewById(R.id.resultScore);
		resultText = (TextView) findViewById(R.id.resultText);
	}

	@Override
	protected void initEvent() {
		goBackImage.setOnClickListener(this);
		speechAgainButton.setOnClickListener(this);
		playOrPauseButton.setOnClickListener(this);
		subAgainButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keep the screen on while this screen is shown
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made on each resume and released on pause, so acquire and release stay
		// paired. ON_AFTER_RELEASE keeps the screen lit briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, getPackageName());
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	/**
	 * Only creates the dialog once and sets its message without showing it. showProgressDialog
	 * does nothing until this has run.
	 */
	public void showProgress(int resId) {
		if (progressDialog == null) {
			progressDialog = new CWProgressDialog(
					this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(resId);
	}

	public boolean isAnsweredState() {
		return isAnswered;
	}

	public void showProgressDialog() {
		if (progressDialog != null && !isFinishing()
				&& !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && !isFinishing()
				&& progressDialog.isShowing()) {
			Logger.debug("debug", "dismissProgress");
			progressDialog.dismiss();

		}
	}

	public void restart() {

		// Puts the button into the playing state (pause icon, tag true) and re-enables it.
		isSubmitted = isFinished = false;
		setDrawableTextString(R.drawable.sound_speech_pause_selector,
				getString(R.string.listener_read_puase, getPlayLabel()),
				playOrPauseButton);
		playOrPauseButton.setTag(true);

		playOrPauseButton.setEnabled(true);
	}

	public abstract String getPlayLabel();

	public void markFinished() {

		isFinished = true;

	}

	/**
	 * Replaces all children with count normal icons tagged 1 to count; a null parent is ignored,
	 * and a count of 0 leaves the row empty.
	 */
	public void buildCountIcons(LinearLayout parent, int count) {
		if (parent != null) {
			parent.removeAllViews();

			for (int i = 0; i < count; i++) {
				ImageView image = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.speech_count_record_margin);
				image.setTag(i + 1);
				image.setImageResource(R.drawable.spoken_narmal);
				image.setLayoutParams(params);
				parent.addView(image);
			}
		}
	}

	public abstract void togglePlay();

	public void updateCount(int count) {
		Logger.debug("debug", "onCompleteCount count:" + count);
		// 0 resets every icon to normal; otherwise the icon at that zero-based index is marked
		// complete, so 1 is the second icon, and an index past the end returns null and is
		// skipped.
		if (count == 0) {
			int totalCount = spokenCountLayout.getChildCount();
			for (int i = 0; i < totalCount; i++) {
				ImageView image = (ImageView) spokenCountLayout.getChildAt(i);
				image.setImageResource(R.drawable.spoken_narmal);
			}
		} else {
			ImageView image = (ImageView) spokenCountLayout.getChildAt(count);
			if (image != null) {
				image.setImageResource(R.drawable.spoken_complete);
			}
		}
	}

	public void onAllComplete(float score) {
		Logger.debug("debug", "allComplete isSubmited:" + isSubmitted
				+ " isNeedSubmit=" + isNeedSubmit);
		// Progress is shown only for an answer that still needs submitting and hasn't been
		// submitted.
		if (!isSubmitted && isNeedSubmit) {
			showProgress(R.string.answer_submiting);
			showProgressDialog();
		}

		if (!isFinished) {

			AudioPlayer player = AudioPlayer.getInstance();
			// The player's callback is cleared before the prompt plays.
			player.setCallback(null);
			
			int imageRes = 0, textRes = 0;

			// With the default passScore of 60, a score of 59.5 gets the grieved face and "do
			// better" prompt, while 60 gets the happy face.
			if (score < passScore) {
				imageRes = R.drawable.icon_face_grieved;
				textRes = R.string.speech_word_do_better;
				player.play(R.raw.you_can_do_better, this, null);

			} else {
				imageRes = R.drawable.icon_face_happy;
				textRes = R.string.speech_word_good_job;
				player.play(R.raw.good_job, this, null);
			}

			resultImage.setImageResource(imageRes);
			resultText.setText(textRes);
			resultScore.setText(getString(R.string.speech_word_score, score));

			setDrawableText(R.drawable.sound_speech_play_selector,
					R.string.speech_word_again, playOrPauseButton);
			// The next play/pause tap takes the subclass's restart path.
			playOrPauseButton.setTag("restart");

			if (resultContainer.getVisibility() == View.GONE) {
				resultContainer.setVisibility(View.VISIBLE);
			}
			isRecording = false;
			slideUp(resultContainer);
		}
	}

	public void setPlayEnabled(boolean enable) {
		playOrPauseButton.setEnabled(enable);
	}

	public void slideDown(View localView) {
		// The animation and its listener are created once, so the listener stays bound to the view
		// passed on the first call.
		if (null == slideDownAnim) {

			slideDownAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_down);
			slideDownAnim.setAnimationListener(new HideAnimationListener(
					localView, true));
		}
		localView.clearAnimation();
		localView.startAnimation(slideDownAnim);
		isSlidUp = false;
	}

	public void slideUp(View localView) {
		isSlidUp = true;
		if (null == slideUpAnim) {
			slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		}

		// The view is made visible before sliding up so the animation can be seen.
		if (localView.getVisibility() != View.VISIBLE) {
			localView.setVisibility(View.VISIBLE);
		}
		localView.clearAnimation();
		localView.startAnimation(slideUpAnim);
	}

	public void setDrawableText(int drawableRes, int stringRes, TextView button) {
		setDrawableTextString(drawableRes, getString(stringRes), button);
	}

	public void setDrawableTextString(int drawableRes, String text,
			TextView button) {
		// The button must already have a left compound drawable, whose bounds the new icon copies
		// so its size stays the same.
		Drawable drawable = button.getCompoundDrawables()[0];

		Drawable pause = getResources().getDrawable(drawableRes);
		pause.setBounds(drawable.getBounds());

		button.setCompoundDrawables(pause, null, null, null);
		button.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playOrPause: {
			// Reject clicks that follow the previous one within 500 ms
			if (lastClickTime != 0
					&& (System.currentTimeMillis() - lastClickTime) < 500) {
				ToastUtils.makeText(this, R.string.lllegal_operation).show();
				break;
			}

			lastClickTime = System.currentTimeMillis();
			// Set before togglePlay so handleBack treats the screen as recording from this tap on.
			isRecording = true;

			togglePlay();
		}
			break;
		case R.id.imgGoBack:
			// Back and compare both re-enable play, hide the result panel and stop any prompt
			// audio.
			playOrPauseButton.setEnabled(true);
			slideDown(resultContainer);
			AudioPlayer.getInstance().stop();
			break;

		case R.id.speechCompare:
			playOrPauseButton.setEnabled(true);
			slideDown(resultContainer);
			AudioPlayer.getInstance().stop();
			break;
		case R.id.speechAgain:

			restart();
			break;

		case R.id.subAgain:
			markFinished();
			break;
		default:
			break;
		}
	}
}
