package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.TransferTask;

/**
 * Transfer task bound to the live view model. Its callbacks do nothing.
 */
class LiveViewServiceCallback implements TransferTask {
    final CaymanLiveViewModel owner;

    LiveViewServiceCallback(CaymanLiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onCompleted() {
    }
}
