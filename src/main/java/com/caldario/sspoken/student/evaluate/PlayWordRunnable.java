/*
 * Runs on the handler to start playback of one word's audio. The URL gets spaces and right single
 * quotation marks percent-encoded. A missing URL is reported with a toast and handled differently
 * for the sequence and for a click. Otherwise the word is played through AudioPlayer with the
 * controller's callback, so completion lands in PlayStatusListener.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;

class PlayWordRunnable implements Runnable {
    final UnitSpeechController controller;
    private final UnitWord word;

    PlayWordRunnable(UnitSpeechController controller, UnitWord word) {
        this.controller = controller;
        this.word = word;
    }

    @Override
    public void run() {
        String url = word.getWordFile();
        if (url != null) {
            // The curly apostrophe is replaced by its UTF-8 percent-encoding, so "it’s" becomes
            // "it%E2%80%99s".
            url = url.replace(" ", "%20");
            url = url.replace("’", "%E2%80%99");
            if (!url.startsWith("http://")) {
                url = "" + url;
            }
        }
        Logger.info("speechviewcontroler", "url:" + url);
        // In the sequence, urlInvalid plus signal() makes RepeatPlayThread skip the word; for a
        // click, only the clicked view is reset. In both cases forcePlay is cleared.
        if ("".equals(url) || url == null) {
            int resId;
            if (controller.forcePlay == false) {
                resId = R.string.speech_word_url_invalid_1;
                controller.urlInvalid = true;
                controller.signal();
            } else {
                resId = R.string.speech_word_url_invalid_2;
                SpeechTextView st = controller.speechView
                        .getSpeechTextView(controller.clickedIndex);
                if (st != null) {
                    st.showIdle();
                }
            }

            controller.forcePlay = false;
            controller.showToast(resId);
        } else {
            // The playing state is shown unless the word came from the list, or it is a resumed
            // replay (playStatus 3 without a click).
            if ((controller.playStatus != 3 || controller.forcePlay) && !controller.fromListClick) {
                controller.speechView.getCurrentSpeech().showPlaying();
            }
            AudioPlayer.getInstance().setCallback(controller.playCallback).play(url);
        }
    }
}
