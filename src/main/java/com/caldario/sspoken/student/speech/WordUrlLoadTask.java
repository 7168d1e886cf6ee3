/*
 * Plays a word's audio from its URL through the shared AudioPlayer, with the view's
 * PlaybackListener receiving the events, or reports that the URL is empty. For an empty URL during
 * a click replay, the card goes idle and the click flag clears. Otherwise the stage moves to 10
 * and the waiting thread is woken a second later. A toast is shown in both empty cases.
 */
package com.caldario.sspoken.student.speech;

import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;

/** 音频链接*/
class WordUrlLoadTask implements Runnable {
    final UnitSpeechView view;
    private final UnitWord word;

    WordUrlLoadTask(UnitSpeechView unitSpeechView, UnitWord unitWord) {
        this.view = unitSpeechView;
        this.word = unitWord;
    }

    @Override
    public void run() {
        // Spaces and right single quotes are percent-encoded, so "ice cream" becomes
        // "ice%20cream".
        String url = word.getWordFile().replace(" ", "%20").replace("\u2019", "%E2%80%99");
        if (!url.startsWith("http://")) {
            url = "" + url;
        }
        
        Logger.warn(UnitSpeechView.MYTAG, "url:" + url);
        if (url != null && !"".equals(url)) {
            AudioPlayer.getInstance().setCallback(view.playerListener).play(url);
        } else {
            int messageResId = R.string.speech_word_url_invalid_1;
            if (view.isClickingWord) {
                messageResId = R.string.speech_word_url_invalid_2;
                view.normalHolder.speechView.setIdle();
                view.isClickingWord = false;
            } else {
                view.handler.postDelayed(new InvalidUrlRetryTask(this), 1000);
            }
            ToastUtils.makeText(view.getContext(), messageResId).show();
        }
    }
}
