/*
 * Posted on NFC detection. It marks the view model busy, updates the top menu and switches the
 * select label to the cancel text. Each step is skipped when the view model or its list is null.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class ShowCancelRunnable implements Runnable {
    final ShareDialogListener listener;

    ShowCancelRunnable(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.viewModel != null) {
            this.listener.activity.viewModel.setBusyState(true, false);
            this.listener.activity.viewModel.updateTopMenu();
        }
        if (this.listener.activity.viewModel != null && this.listener.activity.viewModel.getContentList() != null) {
            // ShowAlbumResetRunnable and ShowAlbumRunnable set this label back to ply_btn_select.
            this.listener.activity.viewModel.getContentList().selectLabel.setValue(this.listener.activity.getString(R.string.cmn_btn_cancel));
        }
    }
}
