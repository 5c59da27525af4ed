package com.brirevio.LeicaQ.view.liveview;

/**
 * Refreshes the capture locks after the camera state changed.
 */
class CaptureLocksTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final boolean force;

    CaptureLocksTask(LiveViewCaymanBaseViewModel viewModel, boolean force) {
        this.viewModel = viewModel;
        this.force = force;
    }

    @Override
    public void run() {
        viewModel.updateCaptureLocks(force);
    }
}
