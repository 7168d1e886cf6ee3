package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;

/**
 * Posted to the handler to report a score. The score goes to onRecordVolume and is then shown with
 * the session index, total count and pass score.
 */
class ShowScoreResultTask implements Runnable {

        @Override
        public void run() {
            Logger.d("speechviewcontroler", "listenerCount:" + outer.sessionIndex);
            // There is no null check here, so submitListener must be set before this task is
            // posted.
            outer.submitListener.onRecordVolume(score, outer.sessionIndex);
            JSentenceSpeechView.SpeechResult speechResult = new JSentenceSpeechView.SpeechResult();
            speechResult.count = outer.sessionIndex;
            speechResult.totalCount = outer.totalCount;
            speechResult.score = score;
            outer.view.showResult(speechResult, outer.passScore);
        }

        final SentenceEvaluateController outer;

        private final int score;

        ShowScoreResultTask(SentenceEvaluateController controller, int score) {
            super();
            outer = controller;
            this.score = score;
        }
    }
