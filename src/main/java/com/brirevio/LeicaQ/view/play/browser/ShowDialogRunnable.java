/*
 * Posted before the reachability check to show dialog 50063; the controller's context must be an
 * Activity or the cast fails.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

class ShowDialogRunnable implements Runnable {
    final ConnectionCheckRunnable parent;

    ShowDialogRunnable(final ConnectionCheckRunnable connectionCheckRunnable) {
        super();
        this.parent = connectionCheckRunnable;
    }

    @Override
    public void run() {
        ((Activity)this.parent.parent.browser.context).showDialog(50063);
    }
}
