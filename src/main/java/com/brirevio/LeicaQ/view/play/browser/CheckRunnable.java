/*
 * Runs the controller's result check, passing a ChoiceCallback that holds this runnable so the
 * choice can reach the same controller.
 */
package com.brirevio.LeicaQ.view.play.browser;

public class CheckRunnable implements Runnable {
    final ShareMenuController browser;

    protected CheckRunnable(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void run() {
        this.browser.checkForResults(new ChoiceCallback(this));
    }
}
