package com.brirevio.LeicaQ.view.liveview;

/**
 * Refreshes the capture locks after the camera state changed.
 */
class CaptureLocksTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final boolean reset;

    CaptureLocksTask(LiveViewCaymanBaseViewModel viewModel, boolean reset) {
        this.viewModel = viewModel;
        this.reset = reset;
    }

    @Override
    public void run() {
        // When reset is false the task does nothing; the locks are recomputed before capturing is cleared.
        if (reset) {
            viewModel.updateCaptureLocks(reset);
            viewModel.setUserCapturing(false);
        }
    }
}
