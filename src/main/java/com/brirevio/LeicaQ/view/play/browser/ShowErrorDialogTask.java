/*
 * Runnable posted when an item is missing that shows dialog 1 on the activity.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowErrorDialogTask implements Runnable {
    final BrowserViewListener listener;

    ShowErrorDialogTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.showDialog(1);
    }
}
