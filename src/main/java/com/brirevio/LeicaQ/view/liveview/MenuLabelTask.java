/*
 * burstReady is recomputed on every run: it is true when burstState is 1 or 2 and false for any
 * other value, whether or not a message was given. A null message leaves the current status text
 * in place.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Shows an optional message and publishes whether a burst is active.
 */
class MenuLabelTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final String message;

    MenuLabelTask(LiveViewCaymanBaseViewModel viewModel, String message) {
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null) {
            viewModel.setStatusMessage(message);
        }
        viewModel.burstReady.setValue(viewModel.burstState == 1 || viewModel.burstState == 2);
    }
}
