package com.brirevio.LeicaQ.view.liveview;

/**
 * Conditionally resets the capturing state.
 */
class ConditionalResetTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final boolean reset;

    ConditionalResetTask(LiveViewCaymanBaseViewModel viewModel, boolean reset) {
        this.viewModel = viewModel;
        this.reset = reset;
    }

    @Override
    public void run() {
        // When reset is false the task does nothing; the capture locks are refreshed before capturing is cleared.
        if (reset) {
            viewModel.updateCaptureLocks(false);
            viewModel.setUserCapturing(false);
        }
    }
}
