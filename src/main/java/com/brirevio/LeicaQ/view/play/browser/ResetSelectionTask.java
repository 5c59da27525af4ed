/*
 * Runnable posted for grid status 1 that opens live view on the activity with false.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ResetSelectionTask implements Runnable {
    final BrowserViewListener listener;

    ResetSelectionTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.openLiveView(false);
    }
}
