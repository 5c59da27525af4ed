/*
 * Runnable posted when the grid range changes that shows dialog 50005 on the activity.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowProgressDialogTask implements Runnable {
    final BrowserViewListener listener;

    ShowProgressDialogTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.showDialog(50005);
    }
}
