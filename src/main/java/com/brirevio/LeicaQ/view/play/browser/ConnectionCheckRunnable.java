/*
 * Runs on its own thread: shows the progress dialog, checks server reachability, removes the
 * dialog, then either sends or shows the error dialog.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.util.AppUtils;

class ConnectionCheckRunnable implements Runnable {
    final StartCallback parent;

    ConnectionCheckRunnable(final StartCallback startCallback) {
        super();
        this.parent = startCallback;
    }

    @Override
    public void run() {
        // Without a handler the whole check is skipped, including the send.
        if(this.parent.browser.handler != null) {
            this.parent.browser.handler.post(new ShowDialogRunnable(this));
            // This call blocks the worker thread, which is why the dialog is posted before it and
            // removed after it.
            boolean reachable = AppUtils.isServerReachable();
            this.parent.browser.handler.post(new RemoveDialogRunnable(this));
            if(reachable) {
                // send() is called from this worker thread, not through the handler.
                this.parent.browser.sendTask.send();
            }
            else {
                this.parent.browser.handler.post(new ShowErrorDialogRunnable(this));
            }
        }
    }
}
