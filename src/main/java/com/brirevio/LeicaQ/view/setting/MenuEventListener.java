/*
 * Receives TransferTask progress for setting writes and posts it to the view model's handler. A
 * start shows loading through ShowMenuTask, while a failure or a finish asks for a reload and an
 * item refresh. Nothing is posted once the view model's listener or handler is null, as it is for
 * the listener after release.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.service.TransferTask;

class MenuEventListener implements TransferTask {

	final SettingMenuViewModel viewModel;

    MenuEventListener(SettingMenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart() {
        if (this.viewModel.listener != null && this.viewModel.handler != null) {
            this.viewModel.handler.post(new ShowMenuTask(this));
        }
    }

    @Override
    public void onFailed() {
        if (this.viewModel.listener != null && this.viewModel.handler != null) {
            this.viewModel.handler.post(new RefreshMenuTask(this));
        }
    }

    @Override
    public void onFinish() {
        if (this.viewModel.listener != null && this.viewModel.handler != null) {
            this.viewModel.handler.post(new RefreshMenuAltTask(this));
        }
    }
}
