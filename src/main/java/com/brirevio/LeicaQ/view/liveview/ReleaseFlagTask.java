package com.brirevio.LeicaQ.view.liveview;

/**
 * Re-applies the shutter-ready state and marks a refresh as pending.
 */
class ReleaseFlagTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    ReleaseFlagTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Mirrors shutterReady into the observable; the next remaining-count update clears the
        // refresh flag.
        viewModel.shutterAllowed.setValue(viewModel.videoButtonEnabled);
        viewModel.eventApplied = true;
    }
}
