/*
 * Restores the album header after a camera connects. It clears busy, updates the top menu, titles
 * the list with the app label and resets the select label, then handles device state and removes
 * dialog 50010.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class ShowAlbumResetRunnable implements Runnable {
    final ShareDialogListener listener;

    ShowAlbumResetRunnable(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.viewModel != null) {
            this.listener.activity.viewModel.setBusyState(false, false);
            this.listener.activity.viewModel.updateTopMenu();
        }
        if (this.listener.activity.viewModel != null && this.listener.activity.viewModel.getContentList() != null) {
            // The app name is the application label from the package manager, and it fills the
            // format argument of btn_my_album.
            String appName = this.listener.activity.appContext.getApplicationInfo().loadLabel(this.listener.activity.appContext.getPackageManager()).toString();
            this.listener.activity.viewModel.getContentList().setTitle(this.listener.activity.getResources().getString(R.string.btn_my_album, new Object[]{appName}));
            this.listener.activity.viewModel.getContentList().selectLabel.setValue(this.listener.activity.getString(R.string.ply_btn_select));
        }
        // handleDeviceState runs even without a view model; in that case it only clears the
        // connection watcher's flag.
        this.listener.activity.resultHandler.handleDeviceState();
        this.listener.activity.removeDialog(50010);
    }
}
