/*
 * Worker thread that runs the listen-and-repeat loop. For each word it plays the audio, waits,
 * records, waits again, and repeats the word until failCount reaches totalCount. Between steps it
 * blocks in waitForSignal(). Playback callbacks, engine results and stop() move it on by changing
 * shared controller fields (operateStatus, pendingRetry, urlInvalid) and calling signal().
 * operateStatus 5 makes it leave at any checkpoint without reporting completion.
 */
package com.caldario.sspoken.student.evaluate;

import android.os.SystemClock;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.evaluate.ent.AnswerRecorder;

import java.util.ArrayList;

class RepeatPlayThread extends Thread {
    final UnitSpeechController controller;

    RepeatPlayThread(UnitSpeechController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AnswerRecorder answerRecorder;
        if (controller.answerRecorders == null) {
            controller.answerRecorders = new ArrayList<AnswerRecorder>();
        }

        // The loop condition and the later checks treat 5 as a stop request, so a fresh run must
        // start from another state.
        controller.operateStatus = 1;

        while (controller.currentIndex < controller.words.size()
                && controller.operateStatus != 5) {
            // After restart, the loop pauses 500 ms so earlier playback can settle; needSleep is
            // cleared once the first word has been asked to play.
            if (controller.needSleep) {
                SystemClock.sleep(500);
            }

            // 继续等等等等
            if (controller.isStopped()) {
                controller.waitForSignal();
                if (controller.operateStatus == 5) {
                    // 提前退出
                    break;
                }
            }
            // highlightIndex remembers the word being worked on, so resume() can return to it
            // after clicks or page changes move currentIndex.
            controller.handler.post(new AnimateToRunnable(this));

            controller.highlightIndex = controller.currentIndex;
            // A retry keeps the word's AnswerRecorder, start time and retryCount; only a fresh
            // word creates a recorder (one per index) and reports a zero score.
            if (controller.pendingRetry) {
                controller.pendingRetry = false;
            } else {
                if (controller.answerRecorders.size() <= controller.currentIndex) {
                    answerRecorder = new AnswerRecorder();
                    controller.answerRecorders.add(answerRecorder);
                }

                controller.startTime = System.currentTimeMillis();
                controller.retryCount = 0;
                controller.notifyScore(0, controller.failCount);
            }
            // failCount counts attempts at this word; with totalCount 2, the first pass leaves it
            // at 1 (retry), the second at 2 (word done).
            controller.failCount++;

            // 如果手动暂停则直接跳过
            Logger.debug("speechviewcontroler", "------run1 operateStatus:" + controller.operateStatus);
            if (controller.isStopped()) {
                controller.waitForSignal();
                if (controller.operateStatus == 5) {
                    // 提前退出
                    break;
                }
            }
            synchronized (controller.words) {
                controller.operateStatus = 1;
                // playStatus 1 routes the completion to case 1 in PlayStatusListener, which
                // signals this wait.
                controller.playStatus = 1;
                controller.playWordAt(controller.currentIndex);
            }

            controller.needSleep = false;
            // 播放原音的过程停止了进行
            controller.waitForSignal();

            // A word with no audio URL is skipped, and skipCount drops by one, so onUploadSuccess
            // waits for one fewer upload before submitting.
            if (controller.urlInvalid) {
                controller.currentIndex++;
                controller.failCount = 0;
                controller.skipCount--;
                controller.urlInvalid = false;
                SystemClock.sleep(500);
                continue;
            }

            if (controller.operateStatus == 5) {
                // 提前退出
                break;
            }

            // If pendingRetry was set during the wait, the attempt is taken back (failCount
            // decremented) and the same word starts again without a new recorder.
            if (controller.pendingRetry) {
                Logger.debug("speechviewcontroler", "------run3 repeatCount:" + controller.failCount);
                --controller.failCount;
                continue;
            }

            Logger.debug("speechviewcontroler", "------run2 operateStatus:" + controller.operateStatus);
            if (controller.isStopped()) {
                controller.waitForSignal();
                if (controller.operateStatus == 5) {

                    break;
                }
            }
            synchronized (controller.words) {
                controller.recordWordAt(controller.currentIndex);
                Logger.debug("speechviewcontroler", "------run4 operateStatus:" + controller.operateStatus);
            }
            // Waits until the recording phase signals, for example after the recording is played
            // back (PlayStatusListener case 4).
            controller.waitForSignal();

            if (controller.operateStatus == 5) {
                // 提前退出
                break;
            }
            if (controller.pendingRetry) {
                Logger.debug("speechviewcontroler", "------run5 repeatCount:" + controller.failCount);
                --controller.failCount;
                continue;
            }

            Logger.debug("speechviewcontroler", "------run6 repeatCount:" + controller.failCount);

            // Example with totalCount 2: failCount 1 sets pendingRetry so the word repeats, and
            // failCount 2 clears it so the word completes.
            if (controller.failCount < controller.totalCount) {
                controller.pendingRetry = true;
            } else {
                controller.pendingRetry = false;
            }

            answerRecorder = controller.answerRecorders.get(controller.currentIndex);
            controller.notifyScore(answerRecorder.getScore(), controller.failCount);
            // Only a finished word is submitted and advanced past; failCount then restarts at 0
            // for the next word.
            if (!controller.pendingRetry) {
                controller.onOneWordComplete(controller.currentIndex, controller.failCount);
                ++controller.currentIndex;
                controller.failCount = 0;
            }
            if (controller.currentIndex < controller.words.size()) {
                SystemClock.sleep(controller.delayMs);
            }

        }

        // A stopped run leaves operateStatus at 5 and sends no completion; otherwise the status
        // returns to 0 so startIfReady can launch a new thread.
        if (controller.operateStatus != 5) {
            if (controller.resultListener != null) {
                controller.handler.post(new CompleteRunnable(this));
            }
            controller.operateStatus = 0;
            Logger.debug("speechviewcontroler", "complete");
        }
    }
}
