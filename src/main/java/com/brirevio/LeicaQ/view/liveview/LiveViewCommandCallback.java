/*
 * Implements TransferTask with empty onStart, onFailed and onFinish bodies, so each transfer event
 * it receives does nothing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.TransferTask;

class LiveViewCommandCallback implements TransferTask {
    final CaymanLiveViewModel owner;

    LiveViewCommandCallback(CaymanLiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onFinish() {
    }
}
