package com.brirevio.LeicaQ.view.liveview;

import android.os.Bundle;

/**
 * Triggers disconnection handling via bundled arguments.
 */
class DisconnectBundleTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    DisconnectBundleTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        args.putBoolean("CausedByDisconnected", true);
        // The bundle carries only CausedByDisconnected, set to true, for closeLiveView to read.
        viewModel.closeLiveView(args);
    }
}
