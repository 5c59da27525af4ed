/*
 * Posted when the server is unreachable to show dialog 50051; the controller's context must be an
 * Activity or the cast fails.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

class ShowErrorDialogRunnable implements Runnable {
    final ConnectionCheckRunnable parent;

    ShowErrorDialogRunnable(final ConnectionCheckRunnable connectionCheckRunnable) {
        super();
        this.parent = connectionCheckRunnable;
    }

    @Override
    public void run() {
        ((Activity)this.parent.parent.browser.context).showDialog(50051);
    }
}
