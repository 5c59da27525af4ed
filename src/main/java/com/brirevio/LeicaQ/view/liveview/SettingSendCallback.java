package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.TransferTask;

/**
 * Implements the TransferTask start, finish and failure callbacks for a LiveViewCommandRunnable
 * sender; all three bodies are empty, so no outcome changes any state.
 */
class SettingSendCallback implements TransferTask {
    final LiveViewCommandRunnable sender;

    SettingSendCallback(LiveViewCommandRunnable sender) {
        this.sender = sender;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailed() {
    }
}
