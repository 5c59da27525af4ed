/*
 * Restores the same album header as ShowAlbumResetRunnable when the connect flow is cancelled.
 * Instead of refreshing device state it shows dialog 50039, and it leaves dialog 50010 open.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class ShowAlbumRunnable implements Runnable {
    final ShareDialogListener listener;

    ShowAlbumRunnable(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.viewModel != null) {
            this.listener.activity.viewModel.setBusyState(false, false);
            this.listener.activity.viewModel.updateTopMenu();
        }
        if (this.listener.activity.viewModel != null && this.listener.activity.viewModel.getContentList() != null) {
            String appName = this.listener.activity.appContext.getApplicationInfo().loadLabel(this.listener.activity.appContext.getPackageManager()).toString();
            this.listener.activity.viewModel.getContentList().setTitle(this.listener.activity.getResources().getString(R.string.btn_my_album, new Object[]{appName}));
            this.listener.activity.viewModel.getContentList().selectLabel.setValue(this.listener.activity.getString(R.string.ply_btn_select));
        }
        // Dialog 50039 is shown even when the view model is null.
        this.listener.activity.showDialog(50039);
    }
}
