/*
 * Asks the controller's current copy task to refresh; does nothing when no copy task is set at run
 * time.
 */
package com.brirevio.LeicaQ.view.play.browser;

class RefreshRunnable implements Runnable {
    final ShareMenuController browser;

    RefreshRunnable(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void run() {
        if(this.browser.copyTask != null) {
            this.browser.copyTask.refresh();
        }
    }
}
