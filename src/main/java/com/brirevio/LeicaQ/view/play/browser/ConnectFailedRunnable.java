package com.brirevio.LeicaQ.view.play.browser;

/**
 * Posted to uiHandler for any nonzero message other than 1, 2 or 3. It shows the failed send
 * result.
 */
class ConnectFailedRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ConnectStateListener owner;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    ConnectFailedRunnable(final ConnectStateListener owner) {
        this.owner = owner;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        // Dialog display for connection failure
        owner.browser.showSendResult(false);
    }
}
