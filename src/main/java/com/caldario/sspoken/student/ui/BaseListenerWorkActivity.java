/*
 * A listen-and-read speaking screen. It takes the deadline from the intent's "workItem", loads
 * that work's detail over HTTP, and hands the sentences to a SentenceEvaluateController bound to
 * the speech view. The play/pause button's tag carries the session state that togglePlay
 * dispatches on: null before the first start, "continue" after a recorded round, "restart" after
 * the final score, and a Boolean for playing or paused. Evaluator callbacks update the best score
 * and count icons, and onResult completes the answer from the deadline and user before submitting
 * it. Subclasses pick the read mode; mode 21 uses a single attempt with the work number as its
 * pass score.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.http.HttpRequest;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWDialog;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.caldario.sspoken.student.bean.LSWorkAnswer;
import com.caldario.sspoken.student.bean.WorkAnswer;
import com.caldario.sspoken.student.bean.WorkDetail;
import com.caldario.sspoken.student.evaluate.JSentenceSpeechView;
import com.caldario.sspoken.student.evaluate.ScoreListener2;
import com.caldario.sspoken.student.evaluate.SentenceEvaluateController;
import com.caldario.sspoken.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseListenerWorkActivity extends BaseSpeechActivity 
    implements ScoreListener2 {

    /**
     * Set only in init from the intent; requestWorkDetail and onResult both dereference it.
     */
    private DeadlineSync deadline;
    WorkDetail workDetail;
    /**
     * Shared by the detail load and the answer submission; submitAnswer starts a new submission
     * only while this is null.
     */
    AsyncHttpRequest request;

    SentenceEvaluateController speechEvaluator;
    /**
     * Gates the play-all button. It is cleared while loading and once play-all starts, and set
     * again by the back button and onPlayAllComplete.
     */
    boolean readyToPlay = true;

    /**
     * Receives message 0 from onResult when the answer carries no audio file.
     */
    private Handler submitErrorHandler = new SubmitErrorHandler(this);

    private JSentenceSpeechView speechView;
    private ViewGroup loadContainer;
    private ViewGroup backPauseContainer, playListenerContainer;
    private Button backButton, pauseButton, compareButton;
    private ImageButton playAllButton;
    private TextView maxScoreView;
    private AnimationDrawable playAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.new_speech;
    }

    @Override
    protected void findViews() {
        super.findViews();
        loadContainer = (ViewGroup) findViewById(R.id.loadContainer);
        speechView = (JSentenceSpeechView) findViewById(R.id.speechView);
        backPauseContainer = (ViewGroup) findViewById(R.id.backPauseContainer);
        backButton = (Button) findViewById(R.id.backListenerRead);
        pauseButton = (Button) findViewById(R.id.pasuePlay);
        maxScoreView = (TextView) findViewById(R.id.maxScore);
        playAllButton = (ImageButton) findViewById(R.id.playAll);
        playListenerContainer = (ViewGroup) findViewById(R.id.playListenerReadContainer);
        compareButton = (Button) findViewById(R.id.speechCompare);
    }

    @Override
    public String getPlayLabel() {
        return getModeName();
    }

    /**
     * Modes 11, 1 and 21 map to their labels, and any other mode yields an empty string, so labels
     * built from it have no mode name.
     */
    private String getModeName() {
        int mode = getReadMode();
        String name = "";
        switch (mode) {
            case 11:
                name = getString(R.string.listener_read_duli);
                break;
            case 1:
                name = getString(R.string.listener_read_zhuju);
                break;
            case 21:
                name = getString(R.string.listener_read_xuanduan);
                break;

        }

        return name;
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        backButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);

        // Initial label is the "play" form; later states swap in the pause, resume or again text.
        playOrPauseButton.setText(getString(R.string.listener_read_play, getModeName()));

    }

    @Override
    protected void init() {
        // Defaults to true when the extra is absent; the evaluator and onAllComplete both read
        // this flag.
        isNeedSubmit = getIntent().getBooleanExtra("isNeedSubmit", true);
        Logger.info("listener", "isNeedSubmit=" + isNeedSubmit);
        // The read mode is set before setSentences is called in initSpeechEvaluation, and this
        // activity is registered so onResult and onProgress come back here.
        speechEvaluator = new SentenceEvaluateController(speechView);
        speechEvaluator.setReadMode(getReadMode());
        speechEvaluator.setSubmitListener(this);
        speechEvaluator.setNeedSubmit(isNeedSubmit);
        backButton.setText(getString(R.string.listener_read_back, getModeName()));

        Intent intent = getIntent();
        if (intent != null) {
            BaseListItem work = (BaseListItem) intent.getSerializableExtra("workItem");
            Logger.debug("debug", "isSubmited:" + isSubmitted);
            if (null != work) {
                // The work object is cast to DeadlineSync; without a "workItem" extra the deadline
                // stays null, which requestWorkDetail and onResult do not allow for.
                deadline = (DeadlineSync) work.getWork();
                setTitleText(deadline.getWorkName());
            }
        }

        // Reload requests from the base activity go through ActivityRefreshCallback.
        setRefreshCallback(new ActivityRefreshCallback(this));
    }

    private void showExitDialog() {

        // Pauses a running session (the button shows pause, tag true) before asking. Confirm
        // finishes the screen, and cancel closes the dialog and resumes what was paused.
        if (!speechEvaluator.isStopped() && getBooleanTag(playOrPauseButton)) {
            togglePlay();
        }
        CWDialog dialog = new CWDialog(this);
        dialog.setTitle(R.string.lear_title);
        dialog.setMessage(R.string.lear_message);
        dialog.setPositiveButton(R.string.confirm, new ExitDialogListener(this));
        dialog.setNegativeButton(R.string.cancel, new ListenerExitCancelListener(this));
        dialog.show();
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestWorkDetail();

    }

    final void requestWorkDetail() {
        // Play-all is blocked until this is set true again.
        readyToPlay = false;
        Map<String, String> params = new HashMap<String, String>();

        params.put("action", WorkApi.getWorkDetailByDetId);
        params.put("detid", deadline.getDetId() + "");

        // Loading is shown inside loadContainer, and ReloadWorkCallback handles a reload from
        // there; the response is parsed as WorkDetail after up to 3 retries.
        request = new HttpRequest(this, params,
            new WorkDetailCallback(this),
            loadContainer, new ReloadWorkCallback(this));
        request.setRetryCount(3);
        request.setResultType(WorkDetail.class);
        request.showLoading();
        request.execute();
    }

    /**
     * 设置注文语音评测数据
     */
    final void initSpeechEvaluation() {

        // Mode 21 is one attempt judged against the work number, so a work number of 80 means
        // passing at 80 with no count icons. Other modes use the work number as the attempt count,
        // so 3 yields three icons.
        int mode = getReadMode();
        if (mode == 21) {

            totalCount = 1;
            speechEvaluator.setPassScore(workDetail.getWorkNum());
            passScore = workDetail.getWorkNum();
        } else {
            totalCount = workDetail.getWorkNum();

        }

        // When the sentences can't be set, only a toast is shown, and the evaluator's total count
        // and the icons are left as they were.
        boolean success = speechEvaluator.setSentences(workDetail.getCourseCont(), workDetail.getCourseFile());
        if (!success) {
            UiUtils.showToastById(this, R.string.speek_error);
        } else {
            speechEvaluator.setTotalCount(totalCount);
            if (mode != 21) {
                buildCountIcons(spokenCountLayout, totalCount);
            }
        }
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing also returns the button to its play state (tag false) and re-enables play-all,
        // so returning to the screen resumes via togglePlay's Boolean branch.
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("listener", "onDestroy");
        // The session is force-stopped before the evaluator is released.
        speechEvaluator.forceStop();
        speechEvaluator.releaseEvaluator();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * An open result panel is closed first. During recording a confirm dialog appears, and
     * otherwise the screen finishes, returning the answered flag and best score.
     */
    public void handleBack() {
        if (isSlidUp) {
            slideDown(resultContainer);
        } else {
            if (isRecording) {
                showExitDialog();
            } else {
                
                Intent intent = new Intent();
                intent.putExtra("is_complete", isAnsweredState());
                intent.putExtra("score", bestScore);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    
    private void setPlayAllEnabled(boolean enable) {
        playAllButton.setEnabled(enable);
    }
    
    /**
     * Used for the "continue" state: each recorded round ends with a new beginSession call rather
     * than resume.
     */
    private void resumePlay() {
        Logger.debug("listener", "playOrPause  continue");
        speechEvaluator.beginSession();
        setDrawableTextString(R.drawable.sound_speech_pause_selector,
                getString(R.string.listener_read_puase, getModeName()), playOrPauseButton);
        playOrPauseButton.setTag(true);
    }
    
    private void pausePlayback() {
        speechEvaluator.pause();
        setDrawableTextString(R.drawable.sound_speech_play_selector,
                getString(R.string.listener_read_play, getModeName()), playOrPauseButton);
        playOrPauseButton.setTag(false);
        setPlayAllEnabled(true);
    }

    /**
     * Dispatches on the button tag. A null tag begins the first session and flips the button only
     * if beginSession returns true. "continue" begins the next round, and "restart" resets a
     * finished exercise. A Boolean tag toggles: true pauses, false resumes.
     */
    @Override
    public void togglePlay() {
        boolean play = false;
        if (playOrPauseButton.getTag() == null) {
            Logger.debug("listener", "playOrPause  null");
            play = speechEvaluator.beginSession();
            if (play) {
                setDrawableTextString(R.drawable.sound_speech_pause_selector,
                        getString(R.string.listener_read_puase, getModeName()), playOrPauseButton);
                playOrPauseButton.setTag(true);
            }
        } else if ("continue".equals(playOrPauseButton.getTag())) {
            play = true;
            resumePlay();

        } else if ("restart".equals(playOrPauseButton.getTag())) {
            play = true;
            Logger.debug("listener", "playOrPause  restart");
            // Calls the base restart plus resetSpeech rather than this class's restart, so the
            // result panel is not slid down on this path.
            super.restart();
            resetSpeech();

        } else {
            boolean playing = getBooleanTag(playOrPauseButton);
            Logger.debug("listener", "playOrPause  tag:" + playing);
            if (!playing) {
                play = true;
                speechEvaluator.resume();
                setDrawableTextString(R.drawable.sound_speech_pause_selector,
                        getString(R.string.listener_read_puase, getModeName()), playOrPauseButton);
                playOrPauseButton.setTag(true);// 按钮从播放变成暂停
            } else {
                pausePlayback();
            }
        }

        Logger.debug("listener", "playOrPause  start:" + play);
        // 播放过程中禁用播放按钮
        if (play) {
            setPlayAllEnabled(false);
        }

    }
    
    /**
     * Resets the evaluator and, outside mode 21, rebuilds the count icons to all-normal at
     * totalCount.
     */
    private void resetSpeech() {
        speechEvaluator.restart();
        int mode = getReadMode();
        if (mode != 21) {
            buildCountIcons(spokenCountLayout, totalCount);
        }
    }

    @Override
    public void restart() {
        // Unlike the "restart" branch of togglePlay, this also hides the result panel.
        super.restart();
        resetSpeech();

        slideDown(resultContainer);
    }

    @Override
    public void markFinished() {
        // isFinished is set first so a later onAllComplete won't show the result panel again while
        // pending answers are submitted.
        super.markFinished();
        showProgressDialog();
        speechEvaluator.submitPending();
    }

    private void showPlayLayout() {
        // Play layout shows the back and pause controls in place of the listen container, and the
        // result layout does the reverse.
        playListenerContainer.setVisibility(View.GONE);
        backPauseContainer.setVisibility(View.VISIBLE);
    }

    private void showResultLayout() {
        playListenerContainer.setVisibility(View.VISIBLE);
        backPauseContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.backListenerRead:
                // Cancels the running evaluation and resets play-all's tag and icon. The
                // play/pause tag becomes false, so the next togglePlay goes down the resume path.
                subAgainButton.setVisibility(View.GONE);
                showResultLayout();

                speechEvaluator.cancelEvaluation();
                playAllButton.setTag(false);
                playAllButton.setImageResource(R.drawable.sound_speech_play_selector);
                playOrPauseButton.setTag(false);
                readyToPlay = true;
                setPlayAllEnabled(true);
                break;

            case R.id.pasuePlay:
                // Pause button tag true means paused. The animated drawable is set again on each
                // click, so playAnimation always refers to the current image.
                boolean isContinue = getBooleanTag(pauseButton);
                playAllButton.setImageResource(R.anim.sound_play);
                playAnimation = (AnimationDrawable) playAllButton.getDrawable();
                if (isContinue) {
                    speechEvaluator.resume();
                    pauseButton.setText(R.string.listener_read_puase_play);
                    pauseButton.setTag(false);
                    playAnimation.start();

                } else {
                    speechEvaluator.pause();
                    pauseButton.setText(R.string.listener_read_resume_play);
                    pauseButton.setTag(true);
                    playAnimation.stop();
                }
                break;

            case R.id.playAll:
                // Taps are ignored unless readyToPlay is set. Evaluation starts only when the
                // play-all tag reads false, and readyToPlay is cleared either way until play-all
                // completes or the back button is used.
                if (readyToPlay) {
                    playAllButton.setImageResource(R.anim.sound_play);
                    playAnimation = (AnimationDrawable) playAllButton.getDrawable();
                    boolean play = getBooleanTag(playAllButton);
                    Logger.info("listener", "playAll tag" + play);
                    if (!play) {
                        showPlayLayout();
                        speechEvaluator.startEvaluation();

                        playAnimation.start();
                    }
                    readyToPlay = false;
                }

                break;
            default:
                break;
        }
    }

    private void submitAnswer(LSWorkAnswer answer) {
        Logger.info("listener", "submit");
        // An existing request only re-shows the progress dialog; otherwise a non-empty answer
        // string is form-submitted to saveStudentWorkExcerpt with 3 retries and a Boolean result.
        if (request != null) {
            showProgressDialog();
        } else {
            if (null != answer && answer.toString().length() < 1) {

                UiUtils.showToastById(this, R.string.submit_error);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", WorkApi.saveStudentWorkExcerpt);
                params.put("studentWorkExcerpt", answer.toString());
                Logger.debug("debug", answer.toString());
                request = new AsyncHttpRequest(params, new ListenerAnswerSubmitCallback(this), 2);
                request.setRetryCount(3);
                request.setResultType(Boolean.class);
                request.enableFormSubmit();
                request.execute();
            }

        }

    }

    @Override
    public void onResult(WorkAnswer answer) {
        // Answers are assumed to be LSWorkAnswer. The detail id, good score, flag, work id and end
        // time are filled from the deadline, and the user fields from the logged-in user.
        LSWorkAnswer lsAnswer = (LSWorkAnswer) answer;

        lsAnswer.setDetId(deadline.getDetId());
        lsAnswer.setUserName(getUserInfo().getUserName());
        lsAnswer.setGoodScore(deadline.getWorknum());
        lsAnswer.setUid(getUserInfo().getUserId());
        lsAnswer.setFlag(deadline.getType());
        lsAnswer.setWorkId(deadline.getWorkId());
        lsAnswer.setEndTime(OptionParser.formatDateTime(deadline.getEndTime()));

        // Without an audio file nothing is sent; the error handler is notified instead.
        if (lsAnswer.getVideoFile() == null || "".equals(lsAnswer.getVideoFile())) {
            submitErrorHandler.sendEmptyMessage(0);
        } else {
            submitAnswer(lsAnswer);
        }
    }

    @Override
    public void onRecordVolume(float score, int count) {
        // bestScore only grows within a session, and handleBack returns it.
        if (bestScore < score) {
            bestScore = score;
        }

        maxScoreView.setText(getString(R.string.max_score, bestScore));
        Logger.debug("listener", "readCount:" + totalCount + "      count:" + count);
        // With totalCount 3 and count 2, updateCount(1) marks the second icon complete; count
        // equal to totalCount gives 0, which resets every icon.
        updateCount(totalCount - count);
        setDrawableTextString(R.drawable.sound_speech_play_selector,
                getString(R.string.listener_read_resume, getModeName()), playOrPauseButton);

        // Marks the round as done, so the next play tap begins a new round through resumePlay.
        playOrPauseButton.setTag("continue");
    }

    @Override
    public void onProgress(int flag) {
        // Flag 0 means the submission failed: a toast appears and the resubmit button is made
        // visible. The progress dialog is dismissed for every flag.
        if (flag == 0) {

            ToastUtils.makeText(this, R.string.answer_submit_failure).show();
            if (subAgainButton.getVisibility() == View.GONE) {
                subAgainButton.setVisibility(View.VISIBLE);
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onPlayAllComplete() {
        readyToPlay = true;
        pauseButton.setText(R.string.listener_read_resume_play);
        pauseButton.setTag(true);
        // playAnimation is assigned only by the play-all and pause clicks, so play-all must have
        // been started before this runs.
        playAnimation.stop();
        setPlayAllEnabled(true);
        playAllButton.setImageResource(R.drawable.sound_speech_play_selector);
    }

    @Override
    public void onScore(float score) {
        // The final score goes to the base onAllComplete, which shows the pass or fail panel.
        onAllComplete(score);
    }

    /**
     * Modes 11, 1 and 21 have labels; mode 21 also switches attempt counting to a single
     * pass-score attempt.
     */
    public abstract int getReadMode();
}
