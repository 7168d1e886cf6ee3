package com.caldario.sspoken.student.evaluate;

import com.caldario.libs.utils.Logger;

/**
 * Copies clickCount into lastClickCount, so an earlier click finishing afterwards no longer matches
 * and is dropped.
 */
class ReadPlayerRunnable implements Runnable {
    final PlayStatusListener listener;

    ReadPlayerRunnable(PlayStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.debug("speechviewcontroler", "onReadPlayer:" + listener.controller.lastClickCount + "   isClick:" + listener.controller.forcePlay);
        listener.controller.lastClickCount = listener.controller.clickCount;
    }
}
