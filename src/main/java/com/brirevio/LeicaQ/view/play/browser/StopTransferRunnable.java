/*
 * Stops a running export. If the controller holds an export task, run calls stop on it and then
 * reports state code 7 to the callback when one is set. With no task, nothing happens and no state
 * is reported.
 */
package com.brirevio.LeicaQ.view.play.browser;

class StopTransferRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ShareMenuController browser;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    StopTransferRunnable(final ShareMenuController browser) {
        this.browser = browser;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        if (browser.exportTask != null) {

            // Communication stop
            browser.exportTask.stop();

            // Code 7 is sent only after stop returns and only when a task existed, so a callback
            // without a task never receives it.
            if (browser.callback != null) {
                browser.callback.notifyCopyState(7, 0, 0);
            }
        }
    }
}
