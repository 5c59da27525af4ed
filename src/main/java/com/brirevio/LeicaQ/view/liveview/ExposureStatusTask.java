/*
 * Wraps a single call to the view model's showExposureStatus in a Runnable so that it can be
 * queued or posted.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Runs the view model's pending-shot update.
 */
class ExposureStatusTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    ExposureStatusTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.showExposureStatus();
    }
}
