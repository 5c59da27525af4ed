package com.brirevio.LeicaQ.view.liveview;

/**
 * Runs the view model's pending-shot update.
 */
class UpdateViewTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    UpdateViewTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Only delegates; whoever runs this task decides the thread.
        viewModel.pendingShot();
    }
}
