/*
 * When the share step completes, reports progress code 3 and starts a new thread for the
 * reachability check; nothing happens if the controller has no UI callback.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.model.share.ShareCallback;

class StartCallback implements ShareCallback {
    final ShareMenuController browser;

    StartCallback(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onComplete() {
        if(this.browser.callback != null) {
            this.browser.callback.onProgress(3, 1, 0);
            new Thread(new ConnectionCheckRunnable(this)).start();
        }
    }
}
