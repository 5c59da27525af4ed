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

    @Override
    public void onFinish() {
        browserConnectTask.viewModel.disconnected = true;
    }
}
