/*
 * Transfer callback that ignores start, finish and failure; its constructor is private.
 */
package com.brirevio.LeicaQ.view.control;

import com.brirevio.LeicaQ.model.service.TransferTask;

class NullCallback implements TransferTask {
    final CamModeController controller;

    private NullCallback(CamModeController receiver) {
        controller = receiver;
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
