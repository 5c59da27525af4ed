/*
 * Runnable posted for grid status 0 that shows dialog 50055 on the activity.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowNoticeDialogTask implements Runnable {
    final BrowserViewListener listener;

    ShowNoticeDialogTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.showDialog(50055);
    }
}
