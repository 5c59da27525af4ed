/*
 * On confirmation removes dialog 50030; if a copy is still running it shows dialog 50010 and moves
 * the copy to the background.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

import com.brirevio.LeicaQ.view.parts.ConfirmListener;

class DialogDismissListener implements ConfirmListener {
    private final Activity activity;
    private final ShareMenuController browser;

    DialogDismissListener(final Activity activity, final ShareMenuController browser) {
        super();
        this.activity = activity;
        this.browser = browser;
    }

    @Override
    public void onConfirmed() {
        // Removed rather than dismissed, so the managed dialog is built again the next time it is
        // shown.
        this.activity.removeDialog(50030);
        if(this.browser.isCopyRunning()) {
            this.activity.showDialog(50010);
            this.browser.runInBackground();
        }
    }
}
