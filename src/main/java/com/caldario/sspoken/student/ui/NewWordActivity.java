/*
 * Runs a word-reading exercise. The work from the intent configures a UnitSpeechController,
 * requestWorkData loads the unit's words, and the controller reports back through the
 * ScoreListener methods. onRecordVolume counts the remaining repetitions and moves the word
 * counter; onResult fills the answer with work and user data and submits it; onProgress reports
 * how the submit went. The play button's tag carries the playback state that togglePlay,
 * stopPlayback and showLearnDialog read and write. Leaving goes through handleBack, which returns
 * completion and bestScore to the caller.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.bean.WordAnswerEntity;
import com.caldario.sspoken.student.bean.WordWorkAnswer;
import com.caldario.sspoken.student.bean.WorkAnswer;
import com.caldario.sspoken.student.evaluate.ScoreListener;
import com.caldario.sspoken.student.evaluate.UnitSpeechController;
import com.caldario.sspoken.student.evaluate.UnitSpeechView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewWordActivity extends BaseSpeechActivity implements
    ScoreListener {
  UnitSpeechView speechView;
  TextView currentCountView;
  private ListView resultList;
  UnitSpeechController speechEvaluator;

  private DeadlineSync work;

  private ViewGroup loadContainer;
  List<UnitWord> unitWords;
  AsyncHttpRequest request;
  /**
   * One-based position of the current word, shown as current/total; restart resets it to 1.
   */
  int currentWordIndex = 1;

  private LinearLayout spokenCountLayout2;

  @Override
  protected int getLayoutId() {
    return R.layout.new_word;
  }

  @Override
  protected void initViews() {
    loadContainer = (ViewGroup) findViewById(R.id.loadContainer);
    speechView = (UnitSpeechView) findViewById(R.id.unitSpeech);
    currentCountView = (TextView) findViewById(R.id.currentSpokenCount);
    resultList = (ListView) findViewById(R.id.resultList);
    View header = LayoutInflater.from(this).inflate(
        R.layout.word_result_header, null);
    resultList.addHeaderView(header, null, false);
    super.initViews();
    spokenCountLayout2 = (LinearLayout) findViewById(R.id.spokenCount);
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  protected void readIntentData() {
    // Submission stays on unless the caller passes false.
    isNeedSubmit = getIntent().getBooleanExtra("isNeedSubmit", true);
    Logger.info("NewWordActivity", "isNeedSubmit=" + isNeedSubmit);
    speechEvaluator = new UnitSpeechController(speechView);
    speechEvaluator.setResultListener(this);
    speechEvaluator.setListView(resultList);
    speechEvaluator.setMode(1000);
    speechEvaluator.setDelayMs(2 * 1000);
    speechEvaluator.setNeedSubmit(isNeedSubmit);

    Intent intent = getIntent();
    if (intent != null) {
      BaseListItem baseListItem = (BaseListItem) intent
          .getSerializableExtra("workItem");
      if (baseListItem != null) {
        work = (DeadlineSync) baseListItem.getWork();
        setTitleText(work.getWorkName());
        // The unit key joins workId and detId with an underscore, for example 12_5.
        speechEvaluator.setUnitKey(work.getWorkId() + "_" + work.getDetId());
        // worknum serves both as the repeat count for each word and as the number of count icons.
        totalCount = work.getWorknum();
        speechEvaluator.setTotalCount(work.getWorknum());
        buildCountIcons(spokenCountLayout2, work.getWorknum());
        Logger.debug("debug", "workNum:" + work.getWorknum()
            + "    maxRepeatCount:" + work.getWorknum());
      }
    }
    setRefreshCallback(new NewWordReloadListener(this));
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  /**
   * The checks run in order: an open result panel is closed first, then an active recording asks
   * for confirmation, and only otherwise does the activity return is_complete and bestScore with
   * RESULT_OK and finish.
   */
  public void handleBack() {
    Logger.info("NewWordActivity", "isResultShow=" + isSlidUp);
    if (isSlidUp) {
      slideDown(resultContainer);
    } else {
      Logger.info("NewWordActivity", "isLearn=" + isRecording);
      if (isRecording) {
        showLearnDialog();
      } else {
        Intent intent = new Intent();
        intent.putExtra("is_complete", isAnsweredState());
        intent.putExtra("score", bestScore);
        setResult(RESULT_OK, intent);
        finish();
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pausing on stop also resets the button to its play label with tag false, so a later
    // togglePlay resumes instead of starting fresh.
    stopPlayback();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    speechEvaluator.stop();
    speechEvaluator.resumeEvaluate();
  }

  @Override
  protected void loadData() {
    requestWorkData();
  }

  private void showLearnDialog() {
    // Toggling here pauses playback while the dialog is open, provided the button tag is in its
    // playing state.
    if (!speechEvaluator.isStopped()) {
      togglePlay();
    }
    CWDialog dialog = new CWDialog(this);
    dialog.setTitle(R.string.lear_title);
    dialog.setMessage(R.string.lear_message);
    dialog.setPositiveButton(R.string.confirm,
        new NewWordExitDialogListener(this));
    dialog.setNegativeButton(R.string.cancel, new NewWordExitCancelListener(this));
    dialog.show();
  }

  public void requestWorkData() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", WorkApi.getWordsByWorkId);
    params.put("workId", work.getWorkId() + "");
    Logger.debug("debug", "workId:" + work.getWorkId() + "    detId:"
        + work.getDetId() + "    detId:" + work.getDetId() + "    userId:"
        + getUserInfo().getUserId());

    // The HttpRequest is kept in the AsyncHttpRequest field; the loading view goes in
    // loadContainer, failures go to NewWordRetryListener with up to three retries, and the
    // word-list type comes from a type token.
    request = new HttpRequest(this, params, new NewWordListCallback(this),
        loadContainer, new NewWordRetryListener(this));
    request.setRetryCount(3);
    Type type = new UnitWordListType(this).getType();
    request.setResultType(type);
    request.showLoading();
    request.execute();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

  private void stopPlayback() {
    speechEvaluator.pause();
    setDrawableTextString(R.drawable.sound_speech_play_selector,
        getString(R.string.listener_read_play,
            getString(R.string.listener_read_zhuju)), playOrPauseButton);
    playOrPauseButton.setTag(false);
  }

  @Override
  public void togglePlay() {
    // The button tag holds the state: null before the first start, true while playing, false when
    // paused; the string "restart" is checked before the boolean is read.
    if (playOrPauseButton.getTag() == null) {
      speechEvaluator.startIfReady();
      setDrawableTextString(R.drawable.sound_speech_pause_selector,
          getString(R.string.listener_read_puase,
              getString(R.string.listener_read_zhuju)), playOrPauseButton);
      playOrPauseButton.setTag(true);
    } else {
      if ("restart".equals(playOrPauseButton.getTag())) {
        restartPlayback();
      } else if (!getBooleanTag(playOrPauseButton)) {
        speechEvaluator.resume();
        setDrawableTextString(R.drawable.sound_speech_pause_selector,
            getString(R.string.listener_read_puase,
                getString(R.string.listener_read_zhuju)), playOrPauseButton);
        playOrPauseButton.setTag(true);
      } else {
        stopPlayback();
      }
    }
  }

  @Override
  public String getPlayLabel() {
    return getString(R.string.listener_read_zhuju);
  }

  /**
   * Restarts the base screen state and the controller together.
   */
  private void restartPlayback() {
    super.restart();
    speechEvaluator.restart();
  }

  @Override
  public void restart() {
    // Sends the word counter back to the first word; the result panel closes after playback
    // restarts.
    currentWordIndex = 1;
    restartPlayback();
    slideDown(resultContainer);
  }

  @Override
  public void markFinished() {
    super.markFinished();
    // The progress dialog is dismissed in onProgress.
    showProgressDialog();
    speechEvaluator.uploadPending();
  }

  private void submitAnswer(WordWorkAnswer wordAnswer) {
    Logger.info("NewWordActivity", "submit");
    if (request != null) {
      showProgressDialog();
    } else {
      // This branch runs only when no request is stored: the answer is sent as its toString under
      // workword as a form submission, with an Integer result and up to three retries.
      Map<String, String> params = new HashMap<String, String>();
      params.put("action", WorkApi.saveWorkWord);
      params.put("workword", wordAnswer.toString());
      Logger.debug("debug", wordAnswer.toString());
      request = new AsyncHttpRequest(params, new AnswerSubmitCallback(this), 2);
      request.setRetryCount(3);
      request.setResultType(Integer.class);
      request.enableFormSubmit();
      request.execute();
    }
  }

  @Override
  public void onPlayAllComplete() {
  }

  @Override
  public void onScore(float score) {
    onAllComplete(score);
  }

  @Override
  public void onResult(WorkAnswer answer) {
    WordWorkAnswer wordWorkAnswer = (WordWorkAnswer) answer;
    // bestScore takes the answer's total score, and handleBack later returns it to the caller.
    bestScore = wordWorkAnswer.getAllScore();
    Logger.info("NewWordActivity", "score=" + bestScore);
    wordWorkAnswer.setDetId(work.getDetId());
    wordWorkAnswer.setUserName(getUserInfo().getUserName());
    wordWorkAnswer.setWordNum(work.getWorknum());
    wordWorkAnswer.setUid(getUserInfo().getUserId());
    wordWorkAnswer.setWorkId(work.getWorkId());
    wordWorkAnswer.setEndTime(OptionParser.formatDateTime(work.getEndTime()));

    // Null details count as zero entries, which leaves videoFile empty.
    int size = wordWorkAnswer.getDetails() == null ? 0 : wordWorkAnswer
        .getDetails().size();
    String videoFile = "";
    int index = 0;
    // Joins the non-empty video file names with "|": a.mp3, an empty entry and b.mp3 give
    // a.mp3|b.mp3. index counts the names already appended, so no separator leads or doubles.
    for (int i = 0; i < size; i++) {
      WordAnswerEntity wordAnswerEntity = wordWorkAnswer.getDetails().get(i);
      if (wordAnswerEntity.getVideoFile() == null
          || "".equals(wordAnswerEntity.getVideoFile())) {
        continue;
      } else {
        if (index != 0) {
          videoFile += "|";
        }
        videoFile += (wordAnswerEntity.getVideoFile());
        index++;
      }
    }
    wordWorkAnswer.setVideoFile(videoFile);
    submitAnswer(wordWorkAnswer);

  }

  @Override
  public void onRecordVolume(float volume, int readCount) {
    Logger.debug("debug", "readCount:" + totalCount + "      count:"
        + readCount);
    // Shows the repetitions still due for the current word: with totalCount 3 and readCount 1, 2
    // remain.
    updateCount(totalCount - readCount);
    // Once none remain, the counter moves to the next word and wraps after the last: with 5 words,
    // 5 becomes 6 and then 1, shown as 1/5. This reads unitWords.size(), so the word list must
    // already be set.
    if (totalCount - readCount == 0) {
      currentWordIndex++;

      if (currentWordIndex > unitWords.size()) {
        currentWordIndex = 1;
      }
      currentCountView.setText(new StringBuilder(String
          .valueOf(currentWordIndex)).append("/").append(unitWords.size())
          .toString());
    }
  }

  @Override
  public void onProgress(int progress) {

    // Progress 0 shows the submit-failure toast and reveals the resubmit button if it is hidden;
    // the progress dialog is dismissed in every case.
    if (progress == 0) {
      ToastUtils.makeText(this, R.string.answer_submit_failure).show();
      if (subAgainButton.getVisibility() == View.GONE) {
        subAgainButton.setVisibility(View.VISIBLE);
      }
    }
    dismissProgressDialog();
  }
}
