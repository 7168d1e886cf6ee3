/*
 * Runs one evaluation pass for a SentenceEvaluateController and shares its state: currentIndex,
 * operateStatus, pendingRetry and the recorder lists are read here and written by callbacks on
 * other threads. After each wait, a callback that set pendingRetry makes the loop redo the same
 * index, and operateStatus 5 ends the loop early. When recording, each finished sentence advances
 * currentIndex and reports onWordComplete. In the play-only mode the thread parks at the end and
 * restarts from index 0. After the loop the listener is told to finish or to update the max score,
 * and operateStatus returns to 0.
 */
package com.caldario.sspoken.student.evaluate;

import android.graphics.Color;
import android.os.SystemClock;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker loop that walks the sentences in order. Each sentence is played and, except when playMode is
 * initialMode + 2, an answer is recorded. Between steps the thread blocks in waitForSignal until
 * another thread calls signal().
 */
class EvaluateThread extends Thread {
    final SentenceEvaluateController controller;

    EvaluateThread(SentenceEvaluateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // recordList survives across passes, while answerRecorders is replaced on every run so
        // each pass collects a fresh list.
        if (controller.recordList == null) {
            controller.recordList = new ArrayList<List<AnswerRecorder>>();
        }
        controller.answerRecorders = new ArrayList<AnswerRecorder>();
        controller.operateStatus = 1;
        while (controller.currentIndex < controller.sentences.size() && controller.operateStatus != 5) {

            // needSleep adds a 500 ms pause at the top of the next iteration; it is cleared after
            // each playSentence call.
            if (controller.needSleep) {
                SystemClock.sleep(500);
            }
            // A stopped controller parks here until signal() resumes it; resuming with
            // operateStatus 5 exits below.
            if (controller.isStopped()) {
                controller.waitForSignal();
            }
            if (controller.operateStatus == 5) {
                break;
            }

            controller.resetLineBackground();
            controller.currentSentence = controller.sentences.get(controller.currentIndex);
            Logger.d("speechviewcontroler", "currentListenAndRepeatIndex:" + controller.currentIndex + "      curSentence:" + controller.currentSentence);
            // initialMode colours the line blue and records highlightIndex; initialMode + 2 gives
            // the line a light grey background instead.
            if (controller.playMode == controller.initialMode) {
                controller.view.changeLineSentence(controller.currentSentence, Color.BLUE);
                controller.highlightIndex = controller.currentIndex;
            } else if (controller.playMode == controller.initialMode + 2) {
                controller.view.changeLineBgSentence(controller.currentSentence, Color.LTGRAY);
            }
            // A pending retry on an unchanged sentence only consumes the flag and skips the
            // per-sentence reset, so retryCount and the existing recorder are kept.
            if (controller.pendingRetry && !controller.sentenceChanged) {
                controller.pendingRetry = false;
            } else {
                if (controller.playMode == controller.initialMode) {
                    if (controller.sentenceChanged) {
                        controller.pendingRetry = false;
                    }
                    // A recorder is added only when none exists for this index, so a replay reuses
                    // its entry and onEvaluated can compare against the earlier score.
                    if (controller.answerRecorders.size() <= controller.currentIndex) {
                        controller.answerRecorders.add(new AnswerRecorder());
                    }
                    // Starting a sentence afresh resets the budget that postRetry counts against.
                    controller.retryCount = 0;
                    controller.sentenceChanged = false;
                    controller.startTime = System.currentTimeMillis();
                } else {
                    if (controller.sentenceChanged && controller.pendingRetry) {
                        controller.pendingRetry = false;
                    }
                }
            }
            // 播放句子

            Logger.d("speechviewcontroler", "------run1 operateStatus:" + controller.operateStatus);
            if (controller.isStopped()) {
                controller.waitForSignal();
                if (controller.operateStatus == 5) {
                    break;
                }
            }
            // Playback start and recording start both hold the sentences monitor, so neither
            // overlaps the other or other code locking that list.
            synchronized (controller.sentences) {
                controller.operateStatus = 1;
                controller.playStatus = 1;
                // The second argument is true when initialMode is 1 or when playMode differs from
                // initialMode.
                controller.playSentence(controller.currentIndex, controller.initialMode == 1 || controller.playMode != controller.initialMode);
            }
            controller.needSleep = false;
            // Blocks until playback ends or a retry or skip wakes it; pendingRetry and urlInvalid,
            // checked below, tell which happened.
            controller.waitForSignal();
            if (controller.playMode == controller.initialMode + 2) {
                // In play-only mode a pending retry replays the same index without advancing.
                if (controller.pendingRetry) {
                    continue;
                }
                controller.currentIndex++;

                controller.view.stop(controller.currentSentence);

                // End of a play-only pass: clears highlighting, posts the completion notice, sets
                // operateStatus -4 and waits. On wake it restarts at 0 if the mode is still
                // play-only; otherwise currentIndex stays at the end and the loop exits.
                if (controller.currentIndex >= controller.sentences.size()) {
                    controller.resetLineBackground();
                    controller.handler.post(new CompleteNotifyTask(this));
                    controller.operateStatus = -4;

                    controller.waitForSignal();

                    if (controller.playMode == controller.initialMode + 2) {
                        controller.currentIndex = 0;
                    }
                    continue;
                }
                // Pause between sentences, 2000 ms unless setDelayMs changed it.
                SystemClock.sleep(controller.delayMs);

                controller.resetLineBackground();

            } else {
                // SentenceUrlTask sets urlInvalid for an unusable address. The sentence is
                // skipped: the index advances, failCount resets, skipCount drops by one, and the
                // thread waits 1 s before continuing.
                if (controller.urlInvalid) {
                    controller.currentIndex++;
                    controller.failCount = 0;
                    controller.skipCount--;
                    controller.urlInvalid = false;
                    SystemClock.sleep(1000);
                    continue;
                }
                if (controller.operateStatus == 5) {
                    break;
                }
                if (controller.pendingRetry) {
                    Logger.d("speechviewcontroler", "------run3 listenerCount:" + controller.sessionIndex);
                    continue;
                }
                // 口语录音

                Logger.d("speechviewcontroler", "------run2 operateStatus:" + controller.operateStatus);
                if (controller.isStopped()) {
                    controller.waitForSignal();
                    if (controller.operateStatus == 5) {
                        break;
                    }
                }
                synchronized (controller.sentences) {
                    controller.startRecording(controller.currentIndex);
                    Logger.d("speechviewcontroler", "------run4 operateStatus:" + controller.operateStatus);
                }
                // Waits for the recording result; a retry request keeps the index so the sentence
                // is played and recorded again.
                controller.waitForSignal();

                if (controller.operateStatus == 5) {
                    break;
                }
                if (controller.pendingRetry) {
                    Logger.d("speechviewcontroler", "------run5 listenerCount:" + controller.sessionIndex);
                    continue;
                } else {
                    Logger.d("speechviewcontroler", "------run6 listenerCount:" + controller.sessionIndex);
                }

                // The same list object is added once per pass; contains stops it being added again
                // as each later sentence finishes.
                if (!controller.recordList.contains(controller.answerRecorders)) {
                    controller.recordList.add(controller.answerRecorders);
                }
                controller.currentIndex++;
                controller.retried = false;
                // 回调
                if (controller.sessionIndex <= controller.totalCount) {
                    // Reports the just-finished index (currentIndex - 1) only while more sentences
                    // remain and sessionIndex is at most totalCount; the last sentence is reported
                    // after the loop.
                    if (controller.currentIndex < controller.sentences.size()) {
                        controller.onWordComplete(controller.currentIndex - 1, controller.sessionIndex);
                        SystemClock.sleep(controller.delayMs);
                    }
                }
            }
        }
        // Skipped when the loop ended through operateStatus 5. With a listener, a sessionIndex
        // that reaches totalCount calls finishSentence, and an earlier one calls updateMaxScore;
        // for example, session 2 of 3 updates the max score. onWordComplete runs even without a
        // listener.
        if (controller.operateStatus != 5) {
            if (controller.submitListener != null) {
                if (controller.sessionIndex >= controller.totalCount) {
                    controller.finishSentence();
                } else {
                    controller.updateMaxScore();
                }
                controller.handler.post(new EnableClickTask(this));
            }
            controller.onWordComplete(controller.currentIndex - 1, controller.sessionIndex);
            Logger.d("speechviewcontroler", "complete");
        }

        // Status 0 marks the worker as finished, whichever way the loop ended.
        controller.operateStatus = 0;
    }
}
