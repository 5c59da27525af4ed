/*
 * Reacts to a transfer task's outcome for MenuTouchListener. On finish it unpauses the activity's
 * view model and posts a connected UI update. On failure it posts a disconnected UI update, and
 * start does nothing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.TransferTask;

class ServiceEventListener implements TransferTask {
    final MenuTouchListener owner;

    ServiceEventListener(MenuTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        owner.activity.viewModel.setPaused(false);
        owner.activity.handler.post(new ConnectedUiRunnable(this));
    }

    @Override
    public void onFailed() {
        owner.activity.handler.post(new DisconnectedUiRunnable(this));
    }
}
