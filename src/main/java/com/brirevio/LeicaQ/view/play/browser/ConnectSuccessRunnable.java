package com.brirevio.LeicaQ.view.play.browser;

/**
 * Posted to uiHandler for message 1, only after the server has answered. It closes the Wi-Fi
 * connection wait dialog.
 */
class ConnectSuccessRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ConnectStateListener owner;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    ConnectSuccessRunnable(final ConnectStateListener owner) {
        this.owner = owner;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        // End the Wi-Fi connection wait dialog when the connection is established
        owner.browser.dismissDialog();
    }
}
