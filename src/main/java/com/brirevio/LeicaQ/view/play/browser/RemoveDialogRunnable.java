/*
 * Posted after the reachability check to remove dialog 50063; the controller's context must be an
 * Activity or the cast fails.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

class RemoveDialogRunnable implements Runnable {
    final ConnectionCheckRunnable parent;

    RemoveDialogRunnable(final ConnectionCheckRunnable connectionCheckRunnable) {
        super();
        this.parent = connectionCheckRunnable;
    }

    @Override
    public void run() {
        ((Activity)this.parent.parent.browser.context).removeDialog(50063);
    }
}
