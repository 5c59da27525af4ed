package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.TransferTask;

/**
 * Transfer callback that hands the content repository to the view model.
 */
class ServiceCallback implements TransferTask {
    final LiveViewCaymanBaseViewModel viewModel;
    private final ContentRepository result;

    ServiceCallback(LiveViewCaymanBaseViewModel viewModel, ContentRepository result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onStatusUpdate() {
    }

    @Override
    public void onConnected() {
        // Callbacks arriving after the UI handler is gone are dropped, and the pending flag is
        // cleared only when the result can be delivered.
        if (viewModel.uiHandler != null) {
            viewModel.setPendingFlag(false);
            viewModel.uiHandler.post(new ServiceResultTask(this, result));
        }
    }

    @Override
    public void onDisconnected() {
        if (viewModel.uiHandler != null) {
            viewModel.uiHandler.post(new NoOpTask(this));
        }
    }
}
