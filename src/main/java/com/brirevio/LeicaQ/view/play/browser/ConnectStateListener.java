package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.util.AppUtils;

// Wi-Fi connection state listener
class ConnectStateListener implements ResultCallback {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ShareMenuController browser;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    ConnectStateListener(final ShareMenuController browser) {
        this.browser = browser;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void onChoice(final int message) {

        // 0 is ignored, 1 waits for the server and then reports success, 2 shows the spinner, and
        // 3 hides it. Any other value reports failure. Each result is posted through uiHandler.
        if (message != 0) {
            if (message == 1) {
                if (browser.uiHandler != null) {
                    // Wait until the server is reachable. A stop request (the wait dialog's Cancel
                    // clears running) ends the wait without reporting success.
                    while (true) {
                        if (AppUtils.isServerReachable()) {
                            break;
                        } else if (!browser.running) {
                            return;
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (final InterruptedException e) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                    }

                    // uiHandler is checked again because it may have been cleared during the wait.
                    if (browser.uiHandler != null) {
                        browser.uiHandler.post(new ConnectSuccessRunnable(this));
                    }
                }
            } else if (message == 2) {
                if (browser.uiHandler != null) {
                    browser.uiHandler.post(new ShowSpinnerRunnable(this));
                }
            } else if (message == 3) {
                if (browser.uiHandler != null) {
                    browser.uiHandler.post(new HideSpinnerRunnable(this));
                }
            } else {
                if (browser.uiHandler != null) {
                    browser.uiHandler.post(new ConnectFailedRunnable(this));
                }
            }
        }
    }
}
