/*
 * Handler-posted task that passes a "high" temperature alert to the listener; handleEvent() posts
 * one for each event reporting high.
 */
package com.brirevio.LeicaQ.view.play.browser;

class HighTemperatureRunnable implements Runnable {

    final MainBrowserViewModel viewModel;

    HighTemperatureRunnable(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        if (viewModel.listener != null) {
            viewModel.listener.onTemperatureAlert("high");
        }
    }
}
