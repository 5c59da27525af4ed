package com.brirevio.LeicaQ.view.liveview;

/**
 * Sends the unlock command through the camera commander.
 */
class UnlockTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    UnlockTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Sends the command and ignores its response; no failure is logged.
        viewModel.camCommander.unlock();
    }
}
