/*
 * Re-runs the controller's Wi-Fi connect step with the controller's own listener.
 */
package com.brirevio.LeicaQ.view.play.browser;

public class ReloadRunnable implements Runnable {
    final ShareMenuController browser;

    protected ReloadRunnable(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void run() {
        this.browser.connectWifi(this.browser.listener);
    }
}
