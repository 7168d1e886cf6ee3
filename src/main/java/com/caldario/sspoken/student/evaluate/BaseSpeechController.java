/*
 * Shared base for speech-practice controllers. It holds the playback, operation and retry counters
 * that a worker thread and Handler callbacks both read and write, plus a monitor handshake in
 * which the worker blocks in waitForSignal until another thread calls signal. Toasts, retries and
 * uploads run through a Handler created in the constructor. submitRecorder passes each recorder to
 * a lazily created single-thread executor, which posts the upload back to that Handler.
 * onEvaluated keeps the best adjusted score per sentence index, and getAverageScore and
 * getScoreSoundRes turn scores into a summary and a feedback sound.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;
import android.os.Handler;

import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.http.HttpManager;
import com.caldario.base.net.upload.UploadManager;
import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.StorageDirs;
import com.caldario.sspoken.util.AppPaths;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseSpeechController {

    /**
     * Bound to the Looper of the thread that constructs the controller, so every Runnable posted
     * here (toasts, retries, uploads) runs on that thread.
     */
    protected Handler handler;
    protected SpeechEngine speechEngine;
    protected int mode;
    protected int clickCount;
    protected int initStatus;
    protected int lastClickCount;
    protected int playStatus;
    /**
     * isStopped treats -1, -2 and -3 as stopped, and EvaluateThread treats 5 as a request to leave
     * its loop.
     */
    protected int operateStatus;
    protected int failCount;
    protected int clickedIndex;
    protected int currentIndex;
    protected int totalCount;
    protected int delayMs;
    protected int skipCount;
    protected int retryCount;
    protected int highlightIndex;
    protected long lastTime;
    /**
     * Set by retryNow and postRetry; while it is true the worker repeats the current sentence
     * instead of advancing.
     */
    protected boolean pendingRetry;
    protected boolean needSubmit;
    protected boolean urlInvalid;
    protected boolean forcePlay;
    protected Context context;

    private File cacheDir;
    /**
     * Read and written only inside synchronized(this), so signal can tell whether a thread is
     * parked in wait.
     */
    private boolean waiting;
    /**
     * Created on the first submitRecorder call and reused for every later upload.
     */
    private Executor executor;
    // 评测结果
    protected List<AnswerRecorder> answerRecorders;
    protected List<AnswerRecorder> pendingRecorders;
    protected List<AnswerRecorder> evaluatedRecorders;

    protected boolean needSleep;

    /**
     * delayMs defaults to 2000 ms, the pause the worker sleeps between sentences. The no-argument
     * Handler needs a Looper on the constructing thread.
     */
    protected BaseSpeechController(Context ctx) {
        handler = new Handler();
        this.cacheDir = AppPaths.getAudioDir();
        context = ctx;
        delayMs = 2000;
    }

    /**
     * The flag is set before the worker is woken, so when it returns from waitForSignal it sees
     * pendingRetry and stays on the same index.
     */
    protected void retryNow() {
        pendingRetry = true;
        signal();
    }

    public void setNeedSubmit(boolean needSubmit) {
        this.needSubmit = needSubmit;
    }

    /**
     * Drops everything up to and including the first colon, but only when that colon is not the
     * first character: "A:hello" becomes "hello", while ":hello" is returned unchanged.
     */
    protected String trimPrefix(String text) {
        int index = text.indexOf(":");
        if (index > 0) {
            text = text.substring(index + 1);
        }
        return text;
    }

    public boolean isStopped() {
        return operateStatus == -3 || operateStatus == -1 || operateStatus == -2;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDelayMs(int ms) {
        delayMs = ms;
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    public abstract void onStop();

    void uploadFile(UploadFileInfo uploadFileInfo) {
        UploadManager.getInstance().upload(uploadFileInfo);
    }

    /**
     * A single background thread hands requests to the handler in submission order. The upload
     * itself starts from the handler thread through UploadTask.
     */
    public void submitRecorder(final AnswerRecorder recorder) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new UploadPostTask(this, recorder));
    }

    /**
     * The download is written to a file named by the hash of the URL. A second name, the hash of
     * that name plus "_complete", is the target DownloadCallback renames the finished file to, and
     * while it exists later calls for the same URL send no request.
     */
    public void downloadAudio(String audioUrl) {
        String filename = HashUtil.hash(audioUrl);
        File file = new File(cacheDir, filename);
        String absPath = file.getAbsolutePath();
        final File completeFile = new File(cacheDir, HashUtil.hash(filename + "_complete"));
        if (!completeFile.exists()) {
            HttpManager.getInstance().download(audioUrl, null, absPath, new DownloadCallback(this, completeFile), absPath, 1);
        }
    }

    public File getSpeechDir() {
        return StorageDirs.getAppExternalFilesDir();
    }

    public void showToast(int msgId) {
        handler.post(new ShowToastTask(this, msgId));
    }

    /**
     * waiting is set before wait() so that signal only notifies while a thread is parked. An
     * interrupt just ends the wait and execution carries on.
     */
    public void waitForSignal() {
        synchronized (this) {
            try {
                waiting = true;
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waiting = false;
        }
    }

    public void signal() {
        synchronized (this) {
            if (waiting) {
                notify();
            }
        }
    }

    /**
     * Averages over non-null recorders only: 80, 90 and a null entry give 170 / 2 = 85. The cast
     * truncates toward zero, and with no non-null entries 0/0 is NaN, which the cast turns into 0.
     */
    public int getAverageScore() {
        float totalScore = 0;
        int i = 0;
        int count = 0;
        int validCount = 0;
        for (i = 0, count = answerRecorders.size(); i < count; i++) {
            AnswerRecorder recorder = answerRecorders.get(i);
            if (recorder != null) {
                totalScore += recorder.getScore();
                validCount++;
            }
        }
        return (int) (totalScore / validCount);
    }

    /**
     * Below 60 picks you_can_do_better, 60 up to just under 85 picks good_job, and 85 or more
     * keeps excellent; for example, 72 maps to good_job.
     */
    public int getScoreSoundRes(float score) {
        int soundId = R.raw.excellent;
        if (score < 60) {
            soundId = R.raw.you_can_do_better;
        } else if (score < 85) {
            soundId = R.raw.good_job;
        }
        return soundId;
    }

    /**
     * Allows two delayed retries per sentence. While retryCount is 0 or 1 it shows the toast,
     * schedules DelegatingRunnable after the given delay and increments the count; the third call
     * clears pendingRetry and posts onStop. The parameter delayMs shadows the field of the same
     * name.
     */
    public void postRetry(long delayMs, int msgId) {
        if (retryCount >= 2) {
            pendingRetry = false;
            handler.post(new ControllerCallTask(this));
        } else {
            pendingRetry = true;
            showToast(msgId);
            handler.postDelayed(new DelegatingRunnable(this), delayMs);
            retryCount++;
        }
    }

    /**
     * operateStatus 3 and playStatus 5 are set before the raw sound starts, so the state reads as
     * score playback while it plays.
     */
    protected void playScoreSound(float score) {
        operateStatus = 3;
        playStatus = 5;
        int soundResId = getScoreSoundRes(score);
        AudioPlayer.getInstance().play(soundResId, context, "raw");
    }

    public abstract void onUploadSuccess(AnswerRecorder recorder);

    public abstract void onUploadFailed(AnswerRecorder recorder, int reason);

    /**
     * Keeps the best attempt: the adjusted score and audio path replace the stored ones only when
     * they are at least the previous score, so a retry scoring 70 after 80 leaves 80 and its path.
     * currentIndex must index an existing entry, which EvaluateThread adds one per sentence.
     */
    public AnswerRecorder onEvaluated(float score, String audioPath, boolean playScore) {
        Logger.d("SpeechControler", "currentListenAndRepeatIndex:" + currentIndex + "     size:" + answerRecorders.size());

        AnswerRecorder answerRec = answerRecorders.get(currentIndex);
        float ajustScore = EvaluateUtils.adjustScore(score);
        float lastScore = answerRec.getScore();
        if (lastScore <= ajustScore) {
            answerRec.setScore(ajustScore);
            answerRec.setSoundPath(audioPath);
        }
        Logger.d("debug", "onEvaluated transcoding:" + answerRec.getSoundPath() + "    currentListenAndRepeatIndex:" + currentIndex);
        if (playScore) {
            playScoreSound(ajustScore);
        }
        return answerRec;
    }
}
