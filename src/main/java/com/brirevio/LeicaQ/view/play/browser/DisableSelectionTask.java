/*
 * Runnable posted when loading stops that refreshes the activity's selection controller with
 * false.
 */
package com.brirevio.LeicaQ.view.play.browser;

class DisableSelectionTask implements Runnable {
    final BrowserViewListener listener;

    DisableSelectionTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.selectionController.refresh(false);
    }
}
