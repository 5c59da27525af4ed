/*
 * Forwards transfer events to the controller's UI callback as codes: progress 2, cancel 5, other
 * error 6, done 4. After a message or completion the controller's tasks are released, whether or
 * not a callback is set.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.model.share.TransferListener;

import java.util.ArrayList;

class TransferListener2 implements TransferListener {
    final ShareMenuController browser;

    TransferListener2(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int progress, int max) {
        if(this.browser.callback != null) {
            this.browser.callback.onProgress(2, progress, max);
        }
    }

    @Override
    public void onMessage(String errorMessage) {
        if(this.browser.callback != null) {
            // "cancel" in any letter case counts as a cancel; errorMessage must not be null.
            if(errorMessage.equalsIgnoreCase("cancel")) {
                this.browser.callback.onMessage(5, 0, 0);
            }
            else {
                this.browser.callback.onMessage(6, 0, 0);
            }
        }

        this.browser.releaseTasks();
    }

    @Override
    public void onComplete(ArrayList list) {
        // The result list is stored before the UI hears of completion.
        this.browser.retainedList = list;
        if(this.browser.callback != null) {
            this.browser.callback.onProgress(4, 0, 0);
        }

        this.browser.releaseTasks();
    }
}
