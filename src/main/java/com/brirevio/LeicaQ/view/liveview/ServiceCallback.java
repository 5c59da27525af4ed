/*
 * Transfer listener that forwards results to the handler. On finish it clears the pending flag and
 * posts ServiceResultTask with the repository given at construction. On failure it posts only a
 * NoOpTask. Both do nothing when handler is null, and onStart is empty.
 */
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
    public void onStart() {
    }

    @Override
    public void onFinish() {
        if (viewModel.handler != null) {
            viewModel.setPendingFlag(false);
            viewModel.handler.post(new ServiceResultTask(this, result));
        }
    }

    @Override
    public void onFailed() {
        if (viewModel.handler != null) {
            viewModel.handler.post(new NoOpTask(this));
        }
    }
}
