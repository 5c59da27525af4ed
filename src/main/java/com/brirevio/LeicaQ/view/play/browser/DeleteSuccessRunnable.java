/*
 * Ends a successful delete on the UI handler. MainBrowserUiCallback posts it for operation 5; it
 * refreshes device state, swaps dialog 50010 for 50038 and resets the header.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class DeleteSuccessRunnable implements Runnable {
    final MainBrowserUiCallback listener;

    DeleteSuccessRunnable(MainBrowserUiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Device state is handled first, so the content reload or pending update starts before the
        // dialogs change.
        this.listener.activity.resultHandler.handleDeviceState();
        this.listener.activity.removeDialog(50010);
        this.listener.activity.showDialog(50038);
        this.listener.activity.thinSeekBar.setProgress(0);
        this.listener.activity.viewModel.getContentList().setTitle(this.listener.activity.appContext.getString(R.string.ply_btn_select));
        this.listener.activity.viewModel.setBusyState(false, false);
    }
}
