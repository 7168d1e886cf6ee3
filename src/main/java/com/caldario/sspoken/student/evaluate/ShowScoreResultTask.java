/*
 * Delivers one session's score to both the listener and the view. It reports the score with
 * sessionIndex through onRecordVolume, then builds a SpeechResult holding count, totalCount and
 * score and shows it with passScore.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;

class ShowScoreResultTask implements Runnable {

        @Override
        public void run() {
            Logger.d("speechviewcontroler", "listenerCount:" + controller.sessionIndex);
            // submitListener must be non-null when this runs.
            controller.submitListener.onRecordVolume(score, controller.sessionIndex);
            JSentenceSpeechView.SpeechResult speechResult = new JSentenceSpeechView.SpeechResult();
            speechResult.count = controller.sessionIndex;
            speechResult.totalCount = controller.totalCount;
            speechResult.score = score;
            controller.view.showResult(speechResult, controller.passScore);
        }

        final SentenceEvaluateController controller;

        private final int score;

        ShowScoreResultTask(SentenceEvaluateController controller, int score) {
            super();
            this.controller = controller;
            this.score = score;
        }
    }
