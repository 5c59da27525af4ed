/*
 * Runs on the view model's handler after a camera search finds devices, and starts the background
 * SSID match against the found list.
 */
package com.brirevio.LeicaQ.application;

class CameraFoundRunnable implements Runnable {
    final CameraSearchResultHandler resultHandler;

    CameraFoundRunnable(CameraSearchResultHandler resultHandler) {
        super();
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        this.resultHandler.searchTask.viewModel.startSsidMatch();
    }
}
