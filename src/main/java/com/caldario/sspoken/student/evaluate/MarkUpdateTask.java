package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;

/**
 * Copies clickCount into lastClickCount 100 ms after a clip is prepared, so a click after that
 * makes them differ and skips the recording for the superseded click.
 */
class MarkUpdateTask implements Runnable {

    final AudioPlayListener listener;

    MarkUpdateTask(AudioPlayListener audioPlayListener) {
        this.listener = audioPlayListener;
    }

    @Override
    public void run() {
        Logger.debug("speechviewcontroler", "onReadPlayer:" + listener.controller.lastClickCount
                + "   isClick:" + listener.controller.forcePlay);
        listener.controller.lastClickCount = listener.controller.clickCount;
    }
}
