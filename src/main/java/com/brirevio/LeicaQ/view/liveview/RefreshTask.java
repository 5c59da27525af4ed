/*
 * Calls the view model's refreshState and nothing else, so a refresh can be handed around as a
 * Runnable.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Runs the view model's state refresh.
 */
class RefreshTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    RefreshTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.refreshState();
    }
}
