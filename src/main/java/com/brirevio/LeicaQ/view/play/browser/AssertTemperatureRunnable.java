/*
 * Handler-posted task that passes an "assert" temperature alert from the view model to its
 * listener, if one is attached.
 */
package com.brirevio.LeicaQ.view.play.browser;

class AssertTemperatureRunnable implements Runnable {

    final MainBrowserViewModel viewModel;

    AssertTemperatureRunnable(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        if (viewModel.listener != null) {
            viewModel.listener.onTemperatureAlert("assert");
        }
    }
}
