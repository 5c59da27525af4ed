/*
 * Hides the Wi-Fi wait dialog. ConnectStateListener.onChoice posts it through browser.uiHandler,
 * and ShowSpinnerRunnable does the opposite for message 2.
 */
package com.brirevio.LeicaQ.view.play.browser;

/**
 * Posted to uiHandler for message 3. It hides the Wi-Fi wait dialog.
 */
class HideSpinnerRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ConnectStateListener owner;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    HideSpinnerRunnable(final ConnectStateListener owner) {
        // The owner is kept only so run can reach its browser field.
        this.owner = owner;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        // false is the counterpart of ShowSpinnerRunnable's true. Because the runnable is posted,
        // this runs on the handler's thread.
        owner.browser.showWifiDialog(false);
    }
}
