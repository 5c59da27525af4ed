package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.model.service.TransferTask;

/**
 * Failure or cancellation marks the model disconnected; start needs no action.
 */
class BrowserConnectCallback implements TransferTask {

    final BrowserConnectTask browserConnectTask;

    BrowserConnectCallback(BrowserConnectTask connectTask) {
        browserConnectTask = connectTask;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed() {
        browserConnectTask.viewModel.disconnected = true;
    }

    /**
     * ContentRepository reports onFinish after every request, failed or not: only onFailed marks
     * the model disconnected.
     */
    @Override
    public void onFinish() {
    }
}
