/*
 * Restores the browser's idle look after a delete is cancelled. MainBrowserUiCallback posts it to
 * the activity's uiHandler for operation 7.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class DeleteCancelRunnable implements Runnable {
    final MainBrowserUiCallback listener;

    DeleteCancelRunnable(MainBrowserUiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.removeDialog(50010);
        // The seek bar, title and busy flag are reset together, so no leftover progress stays on
        // screen after dialog 50010 closes.
        this.listener.activity.thinSeekBar.setProgress(0);
        this.listener.activity.viewModel.getContentList().setTitle(this.listener.activity.appContext.getString(R.string.ply_btn_select));
        this.listener.activity.viewModel.setBusyState(false, false);
    }
}
