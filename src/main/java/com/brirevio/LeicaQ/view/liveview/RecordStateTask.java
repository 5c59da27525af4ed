package com.brirevio.LeicaQ.view.liveview;

/**
 * Updates the record button after the camera started or stopped recording.
 */
class RecordStateTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    RecordStateTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Only delegates; the thread is decided by whoever runs this task.
        viewModel.updateRecordButton();
    }
}
