/*
 * Handles ConnectViewCallback events for MainBrowserActivity. NFC detection marks an operation in
 * progress and shows a cancel label; connect and cancel clear that flag and restore the album
 * header. The view model flag is set directly, while UI work goes through runnables on uiHandler
 * and is skipped when that handler is null. The remaining callbacks do nothing.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.common.ConnectViewCallback;

class ShareDialogListener implements ConnectViewCallback {
    final MainBrowserActivity activity;

    ShareDialogListener(MainBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraConnected() {
        if (this.activity.viewModel != null) {
            this.activity.viewModel.setOperationInProgress(false);
        }
        // Connect and cancel differ only in their runnable. The reset runnable also handles device
        // state and removes dialog 50010; the plain one shows dialog 50039.
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.post(new ShowAlbumResetRunnable(this));
        }
    }

    @Override
    public void onCancel() {
        if (this.activity.viewModel != null) {
            this.activity.viewModel.setOperationInProgress(false);
        }
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.post(new ShowAlbumRunnable(this));
        }
    }

    @Override
    public void onNfcDetected() {
        if (this.activity.viewModel != null) {
            this.activity.viewModel.setOperationInProgress(true);
        }
        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.post(new ShowCancelRunnable(this));
        }
    }

    @Override
    public void onNfcDetected2() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onProgress(int size, int latestIndex) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDismiss() {
    }
}
