package com.brirevio.LeicaQ.view.play.browser;

/**
 * Posted to uiHandler for message 2. It shows the Wi-Fi wait dialog with its spinner.
 */
class ShowSpinnerRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ConnectStateListener owner;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    ShowSpinnerRunnable(final ConnectStateListener owner) {
        this.owner = owner;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        owner.browser.showWifiDialog(true);
    }
}
