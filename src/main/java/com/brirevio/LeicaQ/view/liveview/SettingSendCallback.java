package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.TransferTask;

/**
 * Queued only after a successful setting send. All three callbacks are empty.
 */
class SettingSendCallback implements TransferTask {
    final CameraSettingSender sender;

    SettingSendCallback(CameraSettingSender sender) {
        this.sender = sender;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onFailed() {
    }
}
