package com.caldario.sspoken.student.evaluate;

import android.graphics.Color;
import android.os.SystemClock;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;
import com.caldario.sspoken.student.evaluate.ent.Sentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker loop that walks the sentences in order. Each sentence is played and, except when mode2 is
 * initialMode + 2, an answer is recorded. Between steps the thread blocks in waitForSignal until
 * another thread calls signal().
 */
class EvaluateThread extends Thread {
    final SentenceEvaluateController outer;

    EvaluateThread(SentenceEvaluateController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // recordList is kept across runs, while answerRecorders starts as a fresh list on every
        // run.
        if (outer.recordList == null) {
            outer.recordList = new ArrayList<List<AnswerRecorder>>();
        }
        outer.answerRecorders = new ArrayList<AnswerRecorder>();
        outer.operateStatus = 1;
        // An operateStatus of 5 ends the loop. It is checked again after every wait, so it takes
        // effect at the next wake-up.
        while (outer.currentIndex < outer.sentences.size() && outer.operateStatus != 5) {

            if (outer.needSleep) {
                SystemClock.sleep(500);
            }
            // Statuses -1, -2 and -3 park the thread here until signal().
            if (outer.isStopped()) {
                outer.waitForSignal();
            }
            if (outer.operateStatus == 5) {
                break;
            }

            outer.resetLineBackground();
            outer.currentSentence = (Sentence) outer.sentences.get(outer.currentIndex);
            Logger.d("speechviewcontroler", "currentListenAndRepeatIndex:" + outer.currentIndex + "      curSentence:" + outer.currentSentence);
            if (outer.mode2 == outer.initialMode) {
                outer.view.changeLineSentence(outer.currentSentence, Color.BLUE);
                outer.highlightIndex = outer.currentIndex;
            } else if (outer.mode2 == outer.initialMode + 2) {
                outer.view.changeLineBgSentence(outer.currentSentence, Color.LTGRAY);
            }
            // Retrying the same sentence keeps its recorder, retry count and start time. Only
            // moving to a sentence or a changed sentence resets them.
            if (outer.pendingRetry && !outer.sentenceChanged) {
                outer.pendingRetry = false;
            } else {
                if (outer.mode2 == outer.initialMode) {
                    if (outer.sentenceChanged) {
                        outer.pendingRetry = false;
                    }
                    // Recorders are indexed by currentIndex, so one is appended only while the
                    // list is not yet that long.
                    if (outer.answerRecorders.size() <= outer.currentIndex) {
                        AnswerRecorder answerRecord = new AnswerRecorder();
                        outer.answerRecorders.add(answerRecord);
                    }
                    outer.retryCount = 0;
                    outer.sentenceChanged = false;
                    outer.startTime = System.currentTimeMillis();
                } else {
                    if (outer.sentenceChanged && outer.pendingRetry) {
                        outer.pendingRetry = false;
                    }
                }
            }
            // 播放句子

            Logger.d("speechviewcontroler", "------run1 operateStatus:" + outer.operateStatus);
            if (outer.isStopped()) {
                outer.waitForSignal();
                if (outer.operateStatus == 5) {
                    break;
                }
            }
            synchronized (outer.sentences) {
                outer.operateStatus = 1;
                outer.playStatus = 1;
                // The second argument is true when initialMode is 1 or when mode2 differs from
                // initialMode.
                outer.playSentence(outer.currentIndex, outer.initialMode == 1 || outer.mode2 != outer.initialMode);
            }
            outer.needSleep = false;
            outer.waitForSignal();
            // In this mode sentences are only played, with no recording and a fixed delay between
            // lines. After the last line the index wraps to 0 once the next signal arrives.
            if (outer.mode2 == outer.initialMode + 2) {
                if (outer.pendingRetry) {
                    continue;
                }
                outer.currentIndex++;

                outer.view.stop(outer.currentSentence);

                if (outer.currentIndex >= outer.sentences.size()) {
                    outer.resetLineBackground();
                    outer.handler.post(new CompleteNotifyTask(this));
                    // -4 marks the pass as complete while the thread waits for the next signal.
                    outer.operateStatus = -4;

                    outer.waitForSignal();

                    if (outer.mode2 == outer.initialMode + 2) {
                        outer.currentIndex = 0;
                    }
                    continue;
                }
                SystemClock.sleep(outer.delayMs);

                outer.resetLineBackground();

            } else {
                // An invalid URL skips the sentence. failCount is cleared and skipCount
                // decremented, then the loop moves on after a one-second pause.
                if (outer.urlInvalid) {
                    outer.currentIndex++;
                    outer.failCount = 0;
                    outer.skipCount--;
                    outer.urlInvalid = false;
                    SystemClock.sleep(1000);
                    continue;
                }
                if (outer.operateStatus == 5) {
                    break;
                }
                // pendingRetry re-enters the loop without advancing currentIndex, so the same
                // sentence is played again.
                if (outer.pendingRetry) {
                    Logger.d("speechviewcontroler", "------run3 listenerCount:" + outer.sessionIndex);
                    continue;
                }
                // 口语录音

                Logger.d("speechviewcontroler", "------run2 operateStatus:" + outer.operateStatus);
                if (outer.isStopped()) {
                    outer.waitForSignal();
                    if (outer.operateStatus == 5) {
                        break;
                    }
                }
                synchronized (outer.sentences) {
                    outer.startRecording(outer.currentIndex);
                    Logger.d("speechviewcontroler", "------run4 operateStatus:" + outer.operateStatus);
                }
                outer.waitForSignal();

                if (outer.operateStatus == 5) {
                    break;
                }
                if (outer.pendingRetry) {
                    Logger.d("speechviewcontroler", "------run5 listenerCount:" + outer.sessionIndex);
                    continue;
                } else {
                    Logger.d("speechviewcontroler", "------run6 listenerCount:" + outer.sessionIndex);
                }

                // The same list instance is added only once, although its contents keep changing.
                if (!outer.recordList.contains(outer.answerRecorders)) {
                    outer.recordList.add(outer.answerRecorders);
                }
                outer.currentIndex++;
                outer.retried = false;
                // 回调
                if (outer.sessionIndex <= outer.totalCount) {
                    // Only non-last sentences are reported here; the last one is reported after
                    // the loop.
                    if (outer.currentIndex < outer.sentences.size()) {
                        outer.onWordComplete(outer.currentIndex - 1, outer.sessionIndex);
                        SystemClock.sleep(outer.delayMs);
                    }
                }
            }
        }
        // Status 5 means the loop was broken off, so completion reporting is skipped.
        if (outer.operateStatus != 5) {
            if (outer.submitListener != null) {
                // Once sessionIndex reaches totalCount the set is finished; before that, only the
                // max score is updated.
                if (outer.sessionIndex >= outer.totalCount) {
                    outer.finishSentence();
                } else {
                    outer.updateMaxScore();
                }
                outer.handler.post(new EnableClickTask(this));
            }
            outer.onWordComplete(outer.currentIndex - 1, outer.sessionIndex);
            Logger.d("speechviewcontroler", "complete");
        }

        // 0 marks the worker as no longer running.
        outer.operateStatus = 0;
    }
}
