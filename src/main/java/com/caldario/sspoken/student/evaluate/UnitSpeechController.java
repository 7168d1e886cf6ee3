/*
 * Drives a listen-and-repeat session over a list of UnitWord items, linking the speech view,
 * optional result list, shared AudioPlayer and speech engine. startIfReady launches a
 * RepeatPlayThread that works through the words. The thread, PlayStatusListener, engine callbacks
 * and UI actions (pause, resume, stop, clicks) coordinate through shared fields such as
 * operateStatus, playStatus, currentIndex and pendingRetry, and through signal() and
 * waitForSignal(). A negative operateStatus marks a paused state and 5 a stopped one. Finished
 * words are uploaded, and once every expected upload succeeds the combined answer is sent to the
 * ScoreListener.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.core.config.HostConfig;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.bean.WordAnswerEntity;
import com.caldario.sspoken.student.bean.WordWorkAnswer;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnitSpeechController extends BaseSpeechController implements AdapterView.OnItemClickListener,
        OnPageSelectChangeListener, OnWordClickListener, SpeechEngineListener {
    /**
     * Names the per-unit audio directory; setWords fills it with a hash of the first word's text
     * if none was set.
     */
    private String unitKey;
    UnitSpeechView speechView;
    private ListView listView;
    private ListAdapter listAdapter;
    List<UnitWord> words;
    ScoreListener resultListener;
    long startTime;
    /**
     * One callback instance is installed on AudioPlayer for every word playback, so all
     * completions go through PlayStatusListener.
     */
    AudioPlayCallback playCallback = new PlayStatusListener(this);

    public UnitSpeechController(UnitSpeechView speechView) {
        super(speechView.getContext());

        this.speechView = speechView;
        initListeners();
    }

    private void initListeners() {
        context = speechView.getContext();
        speechView.setOnPageSelectChangeListener(this);


        speechEngine = SpeechEngineFactory.create(getSpeechDir(), context);
        speechEngine.setListener(this);

        speechView.setOnWordClickListener(this);

    }

    void stopSpeechAt(int index) {
        SpeechTextView speechTextView = speechView
                .getSpeechTextView(index);
        if (speechTextView != null) {
            speechTextView.showIdle();
        }
    }

    public void setResultListener(ScoreListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * skipCount starts as the number of words and is the count of successful uploads
     * onUploadSuccess waits for; it drops for each word skipped for a missing URL.
     */
    public void setWords(List<UnitWord> words) {
        this.words = words;
        if (words == null) {
            skipCount = 0;
        } else {
            skipCount = words.size();
        }

        if (speechView != null) {
            speechView.setData(words);

        }

        if (words != null && !words.isEmpty()) {

            if (unitKey == null || "".equals(unitKey)) {
                unitKey = HashUtil.hash(words.get(0).getWords() + "");
            }
            for (int i = words.size() - 1; i >= 0; i--) {
                UnitWord word = words.get(i);

                String wordFile = word.getWordFile();
                // Relative paths get the configured audio host prefixed; a null wordFile stays
                // null and is handled by PlayWordRunnable.
                if (wordFile != null && !wordFile.startsWith("http://")) {
                    wordFile = HostConfig.get("wordAudioHost", "http://files.example/audio") + wordFile;
                }
                word.setWordFile(wordFile);
                downloadAudio(word.getWordFile());
            }

        }
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }


    private File getWordAudioFile(UnitWord word) {
        File dir = getUnitDir();
        return new File(dir, HashUtil.hash(word.getWords()));
    }

    private File getUnitDir() {
        // The directory name is the unitKey hash followed by the current failCount; if it cannot
        // be created the result is null, and new File(null, name) in getWordAudioFile then
        // resolves to the bare name.
        File dir = new File(getSpeechDir(), HashUtil.hash(unitKey) + failCount + "");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = null;
            showToast(R.string.create_file_failure);
        }

        return dir;
    }

    /**
     * Plays the stored recording for an index that has an AnswerRecorder; playStatus 4 sends its
     * completion to case 4 of PlayStatusListener, and the "pcm" tag is passed as the callback
     * object.
     */
    void playRecord(int index) {
        if (index < answerRecorders.size()) {
            playStatus = 4;
            Logger.debug("speechviewcontroler", "playRecord mp3");
            AnswerRecorder answerRecorder = answerRecorders.get(index);
            AudioPlayer.getInstance().play("file://" + answerRecorder.getSoundPath(), "pcm");
        }
    }

    /**
     * Playback is posted to the handler; index must be within words, as there is no bounds check
     * here.
     */
    final void playWordAt(int index) {
        UnitWord word = words.get(index);
        handler.post(new PlayWordRunnable(this, word));
    }

    /**
     * 录音
     */
    final void recordWordAt(int index) {
        // Out-of-range indexes are ignored. Setting operateStatus 2 marks the recording phase that
        // pause and AudioDurationRunnable check.
        if (index < words.size()) {
            Logger.info("speechviewcontroler", "record start");
            UnitWord word = words.get(index);
            speechEngine.setText(word.getWords());
            speechEngine.setKeywords(getWordAudioFile(word).getAbsolutePath());
            speechEngine.start();
            operateStatus = 2;
            handler.post(new StartSpeechRunnable(this));
            // 计算录音持续时间
            handler.postDelayed(new AudioDurationRunnable(this), lastTime + 1000);
        }
    }

    /**
     * 只从第一个词条才能重新开始
     */
    public boolean restart() {
        // needSleep is set first so the stopped audio's completion is ignored by
        // PlayStatusListener and the new thread waits 500 ms before playing.
        AudioPlayer.getInstance().stop();
        needSleep = true;
        fromListClick = false;
        Logger.debug("debug", "reStart");
        currentIndex = 0;
        retryCount = 0;
        speechView.resetWordColor();
        speechView.disableClick();
        skipCount = words.size();
        pendingRetry = false;
        forcePlay = false;
        answerRecorders.clear();
        if (null != evaluatedRecorders) {
            evaluatedRecorders.clear();
        }

        if (null != pendingRecorders) {
            pendingRecorders.clear();
        }
        // Setting 0 lets startIfReady start a new RepeatPlayThread; its result is returned.
        operateStatus = 0;
        return startIfReady();
    }

    boolean fromListClick;

    /**
     * initStatus 1 or 3 shows a toast and returns false. A thread is started only from state 0 or
     * 5; any other state already has a run active or paused, so it just returns true.
     */
    public boolean startIfReady() {
        // initStatus 2, set when the engine reports 5000, falls through to the operateStatus
        // check.
        if (initStatus == 1) {
            showToast(R.string.speek_init_status_normal);
        } else if (initStatus == 3) {
            showToast(R.string.speek_init_status_failure);
        } else if (operateStatus == 0 || operateStatus == 5) {
            new RepeatPlayThread(this).start();
            return true;
        } else {
            return true;
        }
        return false;
    }

    /**
     * A word is submitted only on its final attempt (count equals totalCount) and only when
     * needSubmit is set; its use time runs from startTime, set at the first attempt, so it covers
     * all repeats.
     */
    void onOneWordComplete(int index, int count) {
        if (count == totalCount && needSubmit) {
            AnswerRecorder answerRecorder = answerRecorders.get(index);
            long time = System.currentTimeMillis() - startTime;
            Logger.debug("debug", "onOneWordComplete" + " transcoding:" + answerRecorder.getSoundPath() + "     time:" + time);
            answerRecorder.setUsetime(time);
            submitRecorder(answerRecorder);
        }
    }

    /**
     * 上传评测结果
     */
    private void submitAnswers() {
        // Recorder i is paired with words.get(i); null recorders are skipped, and per-word use
        // times are truncated to int before being summed.
        int size = answerRecorders.size();

        int allScore = getAverageScore();
        WordWorkAnswer workAnswer = new WordWorkAnswer();
        workAnswer.setAllScore(allScore);
        workAnswer.setWordCount(words.size());
        List<WordAnswerEntity> list = new ArrayList<WordAnswerEntity>();
        int allUsetime = 0;
        AnswerRecorder answerRecord;
        for (int i = 0; i < size; i++) {
            answerRecord = answerRecorders.get(i);
            if (answerRecord == null) {
                continue;
            }
            WordAnswerEntity answerEntity = new WordAnswerEntity();
            answerEntity.setRecord(6);
            answerEntity.setWid(words.get(i).getWId());
            answerEntity.setVideoFile(answerRecord.getSoundUrl());
            answerEntity.setUseTime((int) answerRecord.getUsetime());
            allUsetime += answerEntity.getUseTime();
            list.add(answerEntity);
        }

        workAnswer.setUseTime(allUsetime);
        workAnswer.setDetails(list);
        if (resultListener != null) {
            resultListener.onResult(workAnswer);
        }
    }

    /**
     * Does nothing without a listener; otherwise the callback runs on the handler.
     */
    void notifyScore(float score, int repeatCount) {
        if (resultListener != null) {
            handler.post(new ScoreCallbackRunnable(this, score, repeatCount));
        }
    }

    public void pause() {
        // Negating marks the pause and lets resume() restore the state by negating again; -1 and
        // -3 stop audio playback, and -2 cancels a recording in progress.
        operateStatus = -operateStatus;
        if (operateStatus == -1 || operateStatus == -3) {
            AudioPlayer.getInstance().stop();
        } else if (operateStatus == -2) {
            speechEngine.cancel();
        }

        speechView.setCanScroll(true);
        Logger.debug("speechviewcontroler", "------pause operateStatus:" + operateStatus);
        SpeechTextView curSpeech = speechView.getCurrentSpeech();
        if (curSpeech != null) {
            curSpeech.showIdle();
        }
        // The click limit is the number of recorders, plus one when the newest has a sound path;
        // example: 3 recorders, the last recorded, give a limit of 4.
        if (answerRecorders != null && !answerRecorders.isEmpty()) {
            AnswerRecorder answerRecorder = answerRecorders.get(answerRecorders.size() - 1);
            speechView.setClickLimit((answerRecorder.getSoundPath() == null) ? answerRecorders.size()
                    : answerRecorders.size() + 1);
        }
    }

    public void stop() {
        // operateStatus becomes 5 before signal() so the woken thread sees the stop and breaks,
        // and PlayStatusListener ignores the stopped audio's completion.
        operateStatus = 5;
        AudioPlayer.getInstance().stop();

        signal();
        stopSpeechAt(currentIndex);
        if (speechEngine != null) {
            speechEngine.stop();
        }
    }

    /**
     * Only releases the speech engine when one exists.
     */
    public void resumeEvaluate() {
        if (speechEngine != null) {
            speechEngine.release();
        }
    }

    public void uploadPending() {
        // Does nothing unless needSubmit. Failed uploads are retried one by one when any exist;
        // otherwise the whole answer set is submitted.
        if (!needSubmit) {
            return;
        }
        if (evaluatedRecorders != null && !evaluatedRecorders.isEmpty()) {
            while (!evaluatedRecorders.isEmpty()) {
                submitRecorder(evaluatedRecorders.remove(0));
            }
        } else {
            submitAnswers();
        }

    }

    /****************************** SpeechEngineListener *******************************************************/

    @Override
    public void onUploadSuccess(AnswerRecorder answerRecorder) {
        // Successful uploads collect here; once the sequence has passed the last word and their
        // count equals skipCount, the whole answer is submitted.
        if (pendingRecorders == null) {
            pendingRecorders = new ArrayList<AnswerRecorder>();
        }
        pendingRecorders.add(answerRecorder);
        Logger.debug("speechviewcontroler", "-----uploadSuccess:" + pendingRecorders.size() + "," + answerRecorders.size() + "     answerRecord:"
                + answerRecorder + "," + answerRecorders.get(answerRecorders.size() - 1));
        if (currentIndex >= words.size()) {
            // Example: 10 words with one skipped for a missing URL give skipCount 9, so the 9th
            // success submits; until then, the newest recorder's success reports progress 0.
            if (pendingRecorders.size() == skipCount) {
                submitAnswers();
            } else if (answerRecorder == answerRecorders.get(answerRecorders.size() - 1)
                    && resultListener != null) {
                resultListener.onProgress(0);
            }
        }
    }

    @Override
    public void onUploadFailed(AnswerRecorder answerRecord, int code) {
        // Failed recorders are kept so uploadPending can submit them again one at a time.
        if (evaluatedRecorders == null) {
            evaluatedRecorders = new ArrayList<AnswerRecorder>();
        }
        evaluatedRecorders.add(answerRecord);
        // Progress 0 is reported only when the last word's recorder fails after the sequence has
        // finished.
        if (currentIndex >= words.size()
                && answerRecord == answerRecorders.get(answerRecorders.size() - 1)
                && resultListener != null) {
            resultListener.onProgress(0);
        }
    }

    /*************************** SpeechEngineListener *********************************************************/

    @Override
    public void onInitStatus(int status) {
        // Only 5000 is treated as success (initStatus 2); any other code sets 3, which makes
        // startIfReady refuse with a toast.
        switch (status) {
            case 5000:
                initStatus = 2;
                break;

            default:
                initStatus = 3;
                showToast(R.string.speek_init_status_failure);
                break;
        }
    }

    /**
     * Stores the score for the current word together with its audio file path through onEvaluated
     * and returns the updated recorder.
     */
    private AnswerRecorder evaluateWord(float score, boolean existRecord) {
        return onEvaluated(score, getWordAudioFile(
                words.get(currentIndex)).getAbsolutePath(), existRecord);
    }

    @Override
    public void onStop() {
        // Builds one Word per space-separated token of the current word, each scored with
        // (int)(Math.random() * 10f / 2), a whole number from 0 to 4.
        String[] wordTexts = words.get(currentIndex).getWords().split(" ");

        List<Word> list = new ArrayList<Word>();
        for (String wordText : wordTexts) {
            Word word = new Word();
            word.setWord(wordText);
            word.setScore((int) (Math.random() * 10f / 2));
            list.add(word);
        }
        float score = (int) (Math.random() * 10f / 2);
        EvaluateResult result = new EvaluateResult();
        result.setTotalScore(score);
        result.setWords(list);

        // 把评测的结果塞给answerRecord
        result.setTotalScore(evaluateWord(score, true).getScore());

        speechView.showResult(result);
        return;
    }

    @Override
    public void onResult(int status, EvaluateResult result) {
        Logger.debug("speechviewcontroler", "onEvaluated:" + status);
        switch (status) {
            // The raw score is stored before adjustScore changes it, so recorders keep the
            // unadjusted value and only the display is raised.
            case 5000:
                // 把评测的结果塞给answerRecord
                evaluateWord(result.getTotalScore(), true);
                result.setTotalScore(EvaluateUtils.adjustScore(result.getTotalScore()));
                handler.post(new ShowResultRunnable(this, result));
                break;
            // This code ends the session the way stop() does: it sets 5 and wakes the thread so it
            // exits.
            case 5102:
                showToast(R.string.sound_lib_out_of_date);
                operateStatus = 5;
                signal();
                break;
            // Evaluation errors go to postRetry with a 2000 ms delay and a matching message; codes
            // not listed are ignored.
            case 5202:
                postRetry(2000, R.string.sound_read_worng_text);
                break;
            case 5301:
                postRetry(2000, R.string.sound_voice_too_short);
                break;
            case 5302:
                postRetry(2000, R.string.sound_volume_abnormal);
                break;
            case 5303:
                postRetry(2000, R.string.sound_noise_too_large);
                break;
            case 5304:
                postRetry(2000, R.string.sound_read_worng_text);
                break;
            case 5305:
                postRetry(2000, R.string.sound_rate_error);
                break;

            default:
                break;
        }

    }

    /**
     * 实时音量回调
     */
    @Override
    public void onInputLevel(double level) {
        speechView.setRms(level);
    }

    @Override
    public void onClick(View v) {
        // A tap on the view replays the word currently at currentIndex.
        clickWordAt(currentIndex);
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes move currentIndex only; resume() restores it from highlightIndex.
        currentIndex = position;
    }

    private void clickWordAt(int index) {
        clickedIndex = index;
        forcePlay = true;
        // Every click raises clickCount. Playback goes on to the recording only while
        // lastClickCount still equals it, so only the latest click does.
        clickCount++;
        Logger.debug("speechviewcontroler", "comparison curMark:" + clickCount);
        // playStatus 3 routes this playback's completion to the click branch of
        // PlayStatusListener.
        playStatus = 3;
        playWordAt(clickedIndex);
    }

    /**
     * The adapter reads controller.words each time, so later calls only scroll the list to the
     * top.
     */
    final void refreshWordList() {
        if (listView != null) {
            if (listAdapter == null) {
                listAdapter = new WordListAdapter(this);

                listView.setAdapter(listAdapter);
            } else {
                listView.setSelection(0);
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and position p plays word p - 1.
        if (position == 0) {
            return;
        }
        fromListClick = true;
        clickWordAt(position - 1);
    }

    public void resume() {
        // Negating undoes pause(); currentIndex returns to the word the thread was on, and a
        // different clicked word's view is reset.
        operateStatus = -operateStatus;
        forcePlay = false;

        currentIndex = highlightIndex;
        if (currentIndex != clickedIndex) {
            SpeechTextView st = speechView.getSpeechTextView(clickedIndex);
            if (st != null) {
                st.showIdle();
            }
        }

        speechView.setCanScroll(false);
        Logger.debug("speechviewcontroler", "------resume operateStatus:" + operateStatus + "    currentListenAndRepeatIndex:" + currentIndex);
        // For state 3, the word is replayed with playStatus 3 and no click, so PlayStatusListener
        // case 3 then sets operateStatus 3 and plays the current recording.
        if (operateStatus == 2 || operateStatus == 1) { // 取消录音之后，继续录音
            retryNow();
        } else if (operateStatus == 3) {
            playStatus = 3;
            playWordAt(currentIndex);
        }
        speechView.disableClick();
    }
}
