/*
 * Runs the controller's update check with the controller's own listener.
 */
package com.brirevio.LeicaQ.view.play.browser;

public class UpdateRunnable implements Runnable {
    final ShareMenuController browser;

    protected UpdateRunnable(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void run() {
        this.browser.checkForUpdates(this.browser.listener);
    }
}
