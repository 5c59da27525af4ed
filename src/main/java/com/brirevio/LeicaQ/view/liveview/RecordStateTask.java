package com.brirevio.LeicaQ.view.liveview;

/**
 * Runs the view model's user-capturing update.
 */
class RecordStateTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    RecordStateTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Only delegates; the thread is decided by whoever runs this task.
        viewModel.userCapturing();
    }
}
