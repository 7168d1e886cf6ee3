/*
 * Runs a sentence-by-sentence listen, record and score flow over a JSentenceSpeechView.
 * parseSentences splits the text into Sentence objects with audio URLs and hands them to the view;
 * beginSession or startEvaluation then starts an EvaluateThread, and progress is coordinated
 * through the inherited operateStatus and playStatus codes, which AudioPlayListener,
 * StopRecordTask and the engine callbacks set before calling signal. Each recording's score
 * arrives through onResult or onStop and is kept via onEvaluated, while uploads are tracked in
 * pendingRecorders and evaluatedRecorders until submitAnswers sends the best score with the last
 * session's recordings. Clicking a line replays its sentence and then the learner's recording.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.core.config.HostConfig;
import android.content.Context;
import android.graphics.Color;

import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioBatchDownloader;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.LSAnswerEntity;
import com.caldario.sspoken.student.bean.LSWorkAnswer;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Section;
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责语音的录制、播放、逐句测试
 */
public class SentenceEvaluateController extends BaseSpeechController implements
        JSentenceSpeechView.OnLineClickListener, SpeechEngineListener {

    ScoreListener2 submitListener;

    private Thread workerThread;
    List<Sentence> sentences;
    /**
     * Set by startEvaluation only when beginSession has not yet started a session.
     */
    boolean startPending;
    float passScore;
    private boolean sessionStarted;
    private String sentenceDirName;

    SpeechEngine engine;
    private String text;
    JSentenceSpeechView view;
    long startTime;
    float maxScore;
    List<List<AnswerRecorder>> recordList;
    /**
     * Read mode from setReadMode; evaluation runs in initialMode + 2 and cancelEvaluation restores
     * initialMode, so comparing playMode with initialMode tells the two apart.
     */
    int initialMode;
    /**
     * beginSession turns -1 into 0 and then increments, so the first session is 1; restart sets it
     * back to 0, so its session is also 1.
     */
    int sessionIndex = -1;
    int playMode;
    /**
     * Index of the session that set maxScore, taken as sessionIndex - 1, so the first session is
     * 0.
     */
    private int maxScoreIndex;
    boolean retried;
    boolean sentenceChanged;
    /**
     * Built with this so AudioPlayListener can reach the controller's package-visible state.
     */
    AudioPlayCallback playerCallback = new AudioPlayListener(this);
    Sentence currentSentence;

    /**
     * Does not run initView, so view and engine stay null unless a subclass sets them.
     */
    protected SentenceEvaluateController(Context context) {
        super(context);
    }

    public SentenceEvaluateController(JSentenceSpeechView view) {
        this(view.getContext());
        this.view = view;
        initView();
    }

    /**
     * passScore defaults to 60; registering this as the engine listener and line-click listener
     * routes onResult, onStop, onInputLevel and onClick here.
     */
    private void initView() {
        context = view.getContext();
        passScore = 60.0F;
        engine = SpeechEngineFactory.create(getSpeechDir(), context);
        engine.setListener(this);
        view.setOnLineClickListener(this);
    }

    /**
     * Returns null when sentences is null or index is not below its size.
     */
    private SpeechTextView getSpeechTextViewAt(int index) {
        SpeechTextView v = null;
        if (sentences != null && sentences.size() > index) {
            Sentence sentence = sentences.get(index);
            v = view.getSpeechTextView(sentence);
        }
        return v;
    }

    final void resetLineAt(int index) {
        SpeechTextView v = getSpeechTextViewAt(index);
        if (v != null) {
            v.showIdle();
        }
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void setReadMode(int readMode) {
        this.initialMode = readMode;
        setPlayMode(readMode);
    }

    private File getSoundDir() {
        // Folder name hashes the text's hash joined with sessionIndex, e.g. session 2 gives
        // hash(textHash + "2"), so each session's recordings get a fresh folder; a failed mkdirs
        // shows a toast and returns null.
        File dir = new File(getSpeechDir(), HashUtil.hash(sentenceDirName
                + sessionIndex));
        if (!dir.exists() && !dir.mkdirs()) {
            dir = null;
            showToast(R.string.create_file_failure);
        }
        return dir;
    }

    private File getSoundFile(Sentence sentence) {
        File soundDir = getSoundDir();
        // File name is the hash of the sentence text, so within one session a sentence always maps
        // to the same file.
        return new File(soundDir, HashUtil.hash(sentence.getText()));
    }

    /**
     * 开始录音
     */
    final void startRecording(int index) {
        // An index past the end does nothing.
        if (index < this.sentences.size()) {
            Logger.info("speechviewcontroler", "record start");
            final Sentence sentence = this.sentences.get(index);
            engine.setText(trimPrefix(sentence.getText()));
            // The sound file path travels as the engine's keywords; SpeechEvaluator hands it to
            // its manager along with the text.
            engine.setKeywords(getSoundFile(sentence).getAbsolutePath());
            engine.start();
            // Status 2 means recording; StopRecordTask and pause both check it.
            operateStatus = 2;
            view.startRecord(sentence);
            // Recording window is the last clip length plus 1 s, e.g. 2500 ms gives 3500 ms before
            // StopRecordTask runs.
            long duration = lastTime + 1000;
            handler.postDelayed(new StopRecordTask(this, sentence), duration);
        }
    }

    final void playRecording(int index) {
        if (index < answerRecorders.size()) {
            // playStatus 4 is set before playing so AudioPlayListener's completion branch knows
            // the learner's recording ended; the "pcm" tag marks this clip in the callbacks.
            playStatus = 4;
            Logger.debug("speechviewcontroler", "playRecord mp3");
            AnswerRecorder answerRecorder = answerRecorders.get(index);
            AudioPlayer.getInstance().play("file://" + answerRecorder.getSoundPath(), "pcm");
        }
    }

    private void playSentenceAt(int index) {
        playSentence(index, true);
    }

    /**
     * 播放句子
     */
    void playSentence(int index, boolean showStatus) {
        Sentence sentence = sentences.get(index);
        // SentenceUrlTask is posted to the handler rather than run here, so playback starts from
        // the handler's queue.
        handler.post(new SentenceUrlTask(this, sentence, showStatus));
    }

    public boolean restart() {
        AudioPlayer.getInstance().stop();
        // needSleep is set right after stopping so AudioPlayListener ignores the stopped clip's
        // completion.
        needSleep = true;
        Logger.debug("debug", "reStart");
        currentIndex = 0;
        sessionIndex = 0;
        retryCount = 0;
        // skipCount is the number of successful uploads onUploadSuccess waits for before
        // submitting.
        skipCount = sentences.size();
        pendingRetry = false;
        forcePlay = false;
        answerRecorders.clear();
        view.toTop();
        if (evaluatedRecorders != null) {
            evaluatedRecorders.clear();
        }
        if (pendingRecorders != null) {
            pendingRecorders.clear();
        }
        // Status 0 makes the beginSession call below start a new session instead of returning
        // early.
        operateStatus = 0;
        recordList.clear();
        return beginSession();
    }

    @Override
    public boolean isStopped() {
        // Status -4 also counts as stopped.
        return super.isStopped()
                || operateStatus == -4;
    }

    public void startEvaluation() {
        if (!sessionStarted) {
            startPending = true;
        }
        // Evaluation mode is initialMode + 2, e.g. read mode 21 gives 23, which turns fill-blank
        // off until cancelEvaluation.
        playMode = initialMode + 2;
        currentIndex = 0;
        pendingRetry = true;
        view.setEnableClickLine(false);
        if (playMode == 23) {
            view.setFillblank(false);
        }

        // An existing worker is reused by setting status 4 and signalling instead of starting
        // another thread.
        if (workerThread == null) {
            startThread();
        } else {
            operateStatus = 4;
            signal();
        }
    }

    public void cancelEvaluation() {
        // Must run before playMode is restored, because resetLineBackground only acts while
        // playMode is initialMode + 2.
        resetLineBackground();
        if (playMode == 23) {
            view.setFillblank(true);
        }
        updateLineClickable();
        view.stop(currentSentence);
        playMode = initialMode;
        // Reading resumes at its own line, which gets its recorder as a new sentence does.
        sentenceChanged = true;
        // pause negates 1 to -1 and stops audio, so a later resume turns it back into 1 and calls
        // retryNow.
        operateStatus = 1;
        pause();
    }

    final void resetLineBackground() {
        if (playMode == initialMode + 2
                && currentSentence != null) {
            view.changeLineBgSentence(currentSentence, 0);
        }
    }

    private void startThread() {
        // A new EvaluateThread is created on every call; beginSession calls this for each session.
        workerThread = new EvaluateThread(this);
        workerThread.start();
    }

    /**
     * initStatus 1 or 3 refuses with a toast and returns false. Only status 0 or 5 starts a new
     * session; any other status returns true without starting one.
     */
    public boolean beginSession() {
        boolean flag = false;
        if (initStatus == 1) {
            showToast(R.string.speek_init_status_normal);
            flag = false;
        } else if (initStatus == 3) {
            showToast(R.string.speek_init_status_failure);
            flag = false;
        } else if (operateStatus == 0
                || operateStatus == 5) {
            sessionStarted = true;
            // A repeat session clears every sentence's grade and resets its colour; the first
            // session only moves sessionIndex off -1.
            if (sessionIndex != -1) {
                for (Sentence sentence : sentences) {
                    sentence.setHasGrade(false);
                    view.changeLineSentence(sentence, Color.BLACK);
                }
            } else {
                sessionIndex = 0;
            }
            currentIndex = 0;
            operateStatus = 0;

            // Incremented after the reset, so getSoundDir gives this session its own folder.
            sessionIndex = sessionIndex + 1;
            view.toTop();
            view.setEnableClickLine(false);
            startThread();
            flag = true;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 评测结果完成
     */
    final void finishSentence() {
        // updateMaxScore runs on the caller's thread; only the notification is posted to the
        // handler.
        updateMaxScore();
        handler.post(new NotifyEvaluatedTask(this));
    }

    final void updateMaxScore() {
        int score = getAverageScore();
        // Only a strictly higher average replaces maxScore, so the earliest of equal sessions is
        // kept; e.g. averages 70, 85, 85 give maxScore 85 and maxScoreIndex 1.
        if (maxScore < score) {
            maxScore = score;
            maxScoreIndex = sessionIndex - 1;
            Logger.debug("speechviewcontroler", "maxScoreIndex:" + maxScoreIndex);
        }
        handler.post(new ShowScoreResultTask(this, score));
    }

    public void resume() {
        if (currentSentence != null) {
            view.stop(currentSentence);
        }
        // Negating undoes pause, e.g. -2 becomes 2; calling resume without a pause turns a
        // positive status negative, and neither branch below runs.
        operateStatus = -operateStatus;
        forcePlay = false;
        // Outside evaluation, reading resumes at the highlighted line.
        if (playMode == initialMode) {
            currentIndex = highlightIndex;
        }
        Logger.debug("speechviewcontroler", "------resume operateStatus:"
                + operateStatus + "    currentListenAndRepeatIndex:"
                + currentIndex);
        // Statuses 1, 2 and 4 rerun the current step through retryNow; status 3 replays the
        // sentence with playStatus 3 in read mode 1, so the recording follows, and otherwise
        // signals.
        if (operateStatus == 2
                || operateStatus == 1
                || operateStatus == 4) {
            retryNow();
        } else if (operateStatus == 3) {
            if (initialMode == 1) {
                playStatus = 3;
                playSentenceAt(currentIndex);
            } else {
                signal();
            }
        }
        view.setEnableClickLine(false);
    }

    private void updateLineClickable() {
        if (answerRecorders != null && !answerRecorders.isEmpty()) {
            // Passes the recorder count, plus one when the last recorder has a sound path; e.g. 3
            // recorders with the last recorded pass 4.
            AnswerRecorder recorder = answerRecorders.get((answerRecorders
                    .size() - 1));
            int len = answerRecorders == null ? 0 : answerRecorders.size();
            view.setEnableClickLine(true,
                    recorder.getSoundPath() == null ? len : len + 1);
        }
    }

    public void pause() {
        // A negative status is already paused, so a second pause is a no-op.
        if (operateStatus < 0) {
            return;
        }
        operateStatus = -operateStatus;
        Logger.debug("speechviewcontroler", "------pause operateStatus:"
                + operateStatus + "    currentListenAndRepeatIndex:"
                + currentIndex);
        // Paused statuses -1, -3 and -4 stop the player; -2 was recording, so the engine is
        // cancelled and its result dropped.
        if (operateStatus == -1
                || operateStatus == -3
                || operateStatus == -4) {
            AudioPlayer.getInstance().stop();
        } else if (operateStatus == -2) {
            engine.cancel();
        }
        resetLineAt(highlightIndex);
        updateLineClickable();
    }

    public void forceStop() {
        Logger.debug("speechviewcontroler", "stop2 operateStatus:" + operateStatus);
        // Status 5 is set before stopping the player so AudioPlayListener ignores the completion;
        // beginSession later accepts 5 as a state to start from.
        operateStatus = 5;
        AudioPlayer.getInstance().stop();
        resetLineAt(currentIndex);
        signal();
        if (engine != null) {
            engine.stop();
        }
    }

    public void releaseEvaluator() {
        if (engine != null) {
            engine.release();
        }
    }

    public void setSubmitListener(ScoreListener2 listener) {
        this.submitListener = listener;
    }

    public void setPassScore(float score) {
        passScore = score;
    }

    /**
     * 解析句子
     */
    public boolean setSentences(String text, String soundUrl) {
        // Uses "[|]", so both sentences and audio URLs are separated by |.
        return parseSentences(text, soundUrl, "[|]");
    }

    /**
     * 设置句子
     *
     * @param text 句子
     * @param soundUrl 句子对应的mp3地址，以分隔符隔开
     * @param delimiter 区分句子之间的间隔
     */
    public boolean parseSentences(String text, String soundUrl,
                                  String delimiter) {
        boolean result = true;
        String delms = "[|]";
        // soundUrl "||" splits into no elements and fails, while "" yields one empty element and
        // passes.
        if (soundUrl.split(delms).length > 0) {
            // A leading | would create an empty first sentence, so it is dropped.
            if (text != null && text.startsWith("|")) {
                text = text.substring(1);
            }
            this.text = text;
            // The hash names the per-text sound folder; it is set even for empty text, which
            // returns true with no sentences added.
            sentenceDirName = HashUtil.hash(text);
            if (text == null || "".equals(text)) {
                return result;
            }

            List<Sentence> stems = new ArrayList<Sentence>();
            // A second call appends to the existing sentences rather than replacing them.
            if (null == this.sentences) {
                this.sentences = new ArrayList<Sentence>();
            }

            // ※ separates paragraphs and the delimiter separates sentences, each taking the next
            // URL in order across paragraphs; e.g. "A|B※C" with "a|b|c" maps A to a, B to b, C to
            // c and gives stems A, B, Section, C, Section.
            String[] paragraphArray = text.split("※");
            int paragraphCount = paragraphArray.length;
            String sentenceMp3 = null;
            String[] mp3Array = soundUrl.split(delimiter);
            int lineIndex = 0;
            int mp3Index = 0;
            int mp3Count = mp3Array.length;
            List<String> sentencesMp3s = new ArrayList<String>();
            for (; lineIndex < paragraphCount; lineIndex++) {
                String[] sentenceArray = paragraphArray[lineIndex]
                        .split(delimiter);
                for (String sentenceText : sentenceArray) {
                    sentenceText = sentenceText.trim();
                    Sentence sentence = new Sentence();
                    sentence.setText(sentenceText);

                    if (mp3Index < mp3Count) {
                        sentenceMp3 = mp3Array[mp3Index];
                    } else {
                        // More sentences than URLs returns false, leaving the sentences added so
                        // far in this.sentences.
                        return false;
                    }
                    if (sentenceMp3 != null
                            && !sentenceMp3.startsWith("http://")) {
                        sentenceMp3 = HostConfig.get("sentenceAudioHost", "http://file.audio.example/xixi")
                                + sentenceMp3;
                    }
                    sentence.setSentenceMp3(sentenceMp3);

                    // Words split on spaces or … and each starts black.
                    String[] wordTexts = sentenceText.split(" |…");
                    List<Word> words = new ArrayList<Word>();
                    for (String wordText : wordTexts) {
                        Word word = new Word();
                        word.setWord(wordText);
                        word.setColor(Color.BLACK);
                        words.add(word);
                    }
                    sentence.setWords(words);
                    sentencesMp3s.add(sentence.getSentenceMp3());
                    this.sentences.add(sentence);
                    stems.add(sentence);
                    mp3Index++;
                }
                // A Section after each paragraph marks the break in the view's stems, while
                // sentences holds only Sentence objects.
                stems.add(new Section());
            }
            // Every sentence clip is queued for download once parsing finishes.
            new AudioBatchDownloader(sentencesMp3s).startDownloads();
            skipCount = this.sentences.size();
            if (view != null) {
                view.setFillblank(playMode == 21);
                view.setSentences(stems);
            }
        } else {
            result = false;
        }
        return result;
    }

    void onWordComplete(int index, int wordIndex) {
        // Only in the final session (sessionIndex equals totalCount) and with needSubmit set is
        // the recorder timed from startTime and submitted.
        if (sessionIndex == totalCount && needSubmit) {
            AnswerRecorder answerRecorder = answerRecorders.get(index);
            Logger.debug("debug", "onOneWordComplete transcoding:" + answerRecorder.getSoundPath());
            answerRecorder.setUsetime(System.currentTimeMillis() - startTime);
            submitRecorder(answerRecorder);
        }
    }

    /**
     * Submits the best score with the last session's recordings, the ones uploaded. Entries without
     * a sound URL are left out of files and details, but their time still counts toward the total.
     */
    private void submitAnswers() {
        if (submitListener != null) {
            LSWorkAnswer lsWorkAnswer = new LSWorkAnswer();

            List<AnswerRecorder> recorders = recordList.get(recordList.size() - 1);
            int count = recorders.size();
            String videoFiles = "";
            List<LSAnswerEntity> answerEntities = new ArrayList<LSAnswerEntity>();
            int index = 0;
            int time = 0;
            for (int i = 0; i < count; i++) {
                LSAnswerEntity answerEntity = new LSAnswerEntity();
                AnswerRecorder ac = recorders.get(i);
                answerEntity.setScore((int) ac.getScore());
                answerEntity.setTime((int) ac.getUsetime());
                time = time + answerEntity.getTime();
                answerEntity.setVideoFile(ac.getSoundUrl());
                if (answerEntity.getVideoFile() == null
                        || "".equals(answerEntity.getVideoFile())) {
                    continue;
                }

                // URLs are joined with |, e.g. u1, an empty one and u3 give "u1|u3".
                if (index != 0) {
                    videoFiles += "|";
                }
                videoFiles += answerEntity.getVideoFile();
                answerEntities.add(answerEntity);
                index++;
            }
            // Total time is capped at 20 minutes, 1,200,000 ms.
            lsWorkAnswer.setWavTime(
                    time > 1000 * 60 * 20 ? (1000 * 60 * 20) : time);
            lsWorkAnswer.setVideoFile(videoFiles);
            lsWorkAnswer.setDetails(answerEntities);
            // Score is the best session average truncated to int, not the last session's.
            lsWorkAnswer.setScore((int) maxScore);
            submitListener.onResult(lsWorkAnswer);
        }
    }

    public void submitPending() {
        Logger.info("speechviewcontroler", "needSubmit=" + needSubmit);
        if (needSubmit) {
            // Failed uploads, when any exist, are resubmitted one by one and emptied from the
            // list; only when none remain are the answers submitted directly.
            if (evaluatedRecorders != null && !evaluatedRecorders.isEmpty()) {
                while (!evaluatedRecorders.isEmpty()) {
                    submitRecorder(evaluatedRecorders.remove(0));
                }
            } else {
                submitAnswers();
            }
        }
    }

    @Override
    public void onUploadSuccess(AnswerRecorder answerRecorder) {
        if (pendingRecorders == null) {
            pendingRecorders = new ArrayList<AnswerRecorder>();
        }
        pendingRecorders.add(answerRecorder);
        Logger.debug("speechviewcontroler",
                "-----uploadSuccess:" + pendingRecorders.size() + ","
                        + answerRecorders.size() + "     answerRecord:"
                        + answerRecorder + ","
                        + answerRecorders.get(answerRecorders.size() - 1));

        // Once every sentence is done, the answers are submitted when successes reach skipCount
        // (e.g. 5 sentences need 5); otherwise progress 0 is reported when the last recorder's
        // upload arrives.
        if (currentIndex >= sentences.size()) {
            if (pendingRecorders.size() == skipCount) {
                submitAnswers();
            } else if (answerRecorder == answerRecorders.get(answerRecorders
                    .size() - 1)) {
                if (submitListener != null) {
                    submitListener.onProgress(0);
                }
            }
        }
    }

    @Override
    public void onUploadFailed(AnswerRecorder answerRecorder, int errorCode) {
        if (evaluatedRecorders == null) {
            evaluatedRecorders = new ArrayList<AnswerRecorder>();
        }
        // Failed recorders wait in evaluatedRecorders for submitPending to resubmit them.
        evaluatedRecorders.add(answerRecorder);
        Logger.debug("speechviewcontroler",
                "-----uploadFailure:" + evaluatedRecorders.size() + ","
                        + answerRecorders.size() + "     answerRecord:"
                        + answerRecorder + ","
                        + answerRecorders.get(answerRecorders.size() - 1));

        if (currentIndex >= sentences.size()
                && answerRecorder == answerRecorders.get(answerRecorders
                .size() - 1)) {
            if (submitListener != null) {
                submitListener.onProgress(0);
            }
        }
    }

    @Override
    public void onInitStatus(int status) {
    }

    private AnswerRecorder evaluateSentence(float score,
                                            boolean hasGrade) {
        Logger.info("speechviewcontroler", "sentences=" + sentences);
        Logger.info("speechviewcontroler", "currentListenAndRepeatIndex="
                + currentIndex + " sentences.size=" + sentences.size());

        // Stores the score against the current sentence's sound file, so currentIndex must be
        // within sentences.
        return onEvaluated(score,
                getSoundFile(sentences.get(currentIndex)).getAbsolutePath(),
                hasGrade);
    }

    final boolean isFillBlank() {
        // Checks initialMode rather than playMode, so it stays true during evaluation mode 23.
        return initialMode == 21;
    }

    @Override
    public void onStop() {
        Sentence sentence = sentences.get(currentIndex);
        String wordValues[] = sentence.getText().split(" ");
        List<Word> words = new ArrayList<Word>();
        Word word = null;
        for (String wordValue : wordValues) {
            word = new Word();
            word.setWord(wordValue);
            word.setScore((int) (Math.random() * 10 / 2));
            words.add(word);
        }
        float score = (int) (Math.random() * 10 / 2);
        Logger.info("speechviewcontroler", "score=" + score);
        EvaluateResult result = new EvaluateResult();
        result.setTotalScore(score);
        result.setWords(words);

        // The view gets the recorder's score, and that same score drives handleScore.
        AnswerRecorder answerRecorder = evaluateSentence(score, false);
        result.setTotalScore(answerRecorder.getScore());

        view.showResult(result, sentence, isFillBlank());
        handleScore(answerRecorder.getScore());
    }

    private void playTryAgainTip() {
        // playStatus 6 makes AudioPlayListener signal when the tip ends, as it does after a
        // sentence clip.
        playStatus = 6;
        AudioPlayer.getInstance().play(R.raw.let_try_again, context, null);
    }

    private void handleScore(float score) {
        // Only in read mode 1 does a failing score get one retry: the first score below passScore
        // (e.g. 45 against 60) plays the tip and sets pendingRetry, and later ones play the score
        // sound.
        if (score < passScore
                && initialMode == 1
                && !retried) {
            pendingRetry = true;
            retried = true;
            playTryAgainTip();
        } else {
            playScoreSound(score);
        }
    }

    @Override
    public void onResult(int status, EvaluateResult evaluateResult) {
        Logger.info("speechviewcontroler", "onEvaluated:" + status);
        // 5000 stores the raw total in the recorder but shows the adjusted score; the other listed
        // codes post a retry after 2000 ms with a message; 5102 sets status 5 and signals; any
        // other code does nothing.
        switch (status) {
            case 5000:
                AnswerRecorder answerRecorder = evaluateSentence(
                        evaluateResult.getTotalScore(), false);
                evaluateResult.setTotalScore(EvaluateUtils
                        .adjustScore(evaluateResult.getTotalScore()));
                handler.post(new ShowEvaluateResultTask(this, evaluateResult));
                handleScore(answerRecorder.getScore());
                break;
            case 5202:
                postRetry(2000, R.string.sound_read_worng_text);
                break;
            case 5304:
                postRetry(2000, R.string.sound_read_worng_text);
                break;
            case 5302:
                postRetry(2000, R.string.sound_volume_abnormal);
                break;
            case 5303:
                postRetry(2000, R.string.sound_noise_too_large);
                break;
            case 5301:
                postRetry(2000, R.string.sound_voice_too_short);
                break;
            case 5305:
                postRetry(2000, R.string.sound_rate_error);
                break;
            case 5102:
                showToast(R.string.sound_lib_out_of_date);
                operateStatus = 5;
                signal();
                break;
            default:
        }
    }

    @Override
    public void onInputLevel(double level) {
        // The level meter is drawn on the current sentence's line.
        view.setRms(level, currentSentence);
    }

    @Override
    public void onClick(Sentence sentence) {
        // currentSentence is set before playback so view.stop and onInputLevel act on the clicked
        // line.
        this.currentSentence = sentence;
        onWordClicked(sentences.indexOf(sentence));
    }

    /**
     * Each click bumps clickCount; the recording plays after the sentence only if no later click
     * happened.
     */
    private void onWordClicked(int index) {
        clickedIndex = index;
        forcePlay = true;
        clickCount++;
        Logger.debug("speechviewcontroler", "comparison curMark:" + clickCount);

        // playStatus 3 makes AudioPlayListener follow the clip with the clicked line's recording.
        playStatus = 3;
        playSentenceAt(clickedIndex);
    }

}
