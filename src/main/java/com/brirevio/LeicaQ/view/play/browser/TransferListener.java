/*
 * Turns the SyncListener events of a transfer into numeric copy-state codes on the controller's
 * callback. Start sends 1, progress sends 2 with the progress and target counts, and finish sends
 * 4. A message equal to "cancel" in any letter case sends 5, and any other message sends 6. A
 * message or finish also releases the controller's tasks, whether or not a callback is set.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.model.share.SyncListener;

// Transfer listener
class TransferListener implements SyncListener {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ShareMenuController browser;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    TransferListener(final ShareMenuController browser) {
        this.browser = browser;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void onStarted() {

        if (browser.callback != null) {
            browser.callback.notifyCopyState(1, 0, 0);
        }
    }

    // Transfer progress callback
    @Override
    public void onProgress(final int progress, final int target) {
        if (browser.callback != null) {
            // Values pass through unchanged. For example, onProgress(3, 10) sends
            // notifyCopyState(2, 3, 10).
            browser.callback.notifyCopyState(2, progress, target);
        }
    }

    @Override
    public void onMessage(final String message) {
        if (browser.callback != null) {
            // message must not be null while a callback is set, because equalsIgnoreCase is called
            // on it. "Cancel" and "CANCEL" both map to 5.
            if (message.equalsIgnoreCase("cancel")) {
                browser.callback.notifyCopyState(5, 0, 0);
            } else {
                browser.callback.notifyCopyState(6, 0, 0);
            }
        }
        browser.releaseTasks();
    }

    @Override
    public void onFinished() {
        if (browser.callback != null) {
            browser.callback.notifyCopyState(4, 0, 0);
        }
        browser.releaseTasks();
    }
}
