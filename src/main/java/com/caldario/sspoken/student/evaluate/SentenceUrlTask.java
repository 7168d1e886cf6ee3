/*
 * Starts audio for one sentence. It escapes spaces and right single quotation marks in the
 * sentence's MP3 address, then either reports an unusable address or updates the view and hands
 * the address to the shared AudioPlayer with the controller's player callback.
 */
package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.evaluate.ent.Sentence;

class SentenceUrlTask implements Runnable {
    final SentenceEvaluateController controller;
    private final Sentence sentence;
    private final boolean autoPlay;

    SentenceUrlTask(SentenceEvaluateController controller, Sentence sentence, boolean autoPlay) {
        this.controller = controller;
        this.sentence = sentence;
        this.autoPlay = autoPlay;
    }

    @Override
    public void run() {
        // Only these two characters are escaped: a space becomes %20 and U+2019 becomes its UTF-8
        // percent-encoding.
        String mp3Url = sentence.getSentenceMp3()
                .replace(" ", "%20")
                .replace("\u2019", "%E2%80%99");
        if (!mp3Url.startsWith("http://")) {
            mp3Url = "" + mp3Url;
        }
        Logger.i("speechviewcontroler", "url:" + mp3Url);
        if (mp3Url == null || "".equals(mp3Url)) {
            int msgId;
            // Without forcePlay, urlInvalid is set and the worker is woken so it skips this
            // sentence. With forcePlay, only the line at clickedIndex is reset.
            if (!controller.forcePlay) {
                msgId = R.string.speech_word_url_invalid_1;
                controller.urlInvalid = true;
                controller.signal();
            } else {
                msgId = R.string.speech_word_url_invalid_2;
                controller.resetLineAt(controller.clickedIndex);
            }
            // forcePlay is one-shot and is cleared once the failure is reported.
            controller.forcePlay = false;
            controller.showToast(msgId);
        } else {
            // The view is refreshed unless playStatus is 3, and forcePlay overrides that so a
            // clicked line always shows as playing.
            if (controller.playStatus != 3 || controller.forcePlay) {
                controller.view.play(sentence);
            }
            AudioPlayer.getInstance()
                    .setCallback(controller.playerCallback)
                    .play(mp3Url, autoPlay);
        }
    }
}
