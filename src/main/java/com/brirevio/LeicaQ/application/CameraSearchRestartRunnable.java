/*
 * Runs on the handler after an open-network Wi-Fi connect succeeds: it hides status 90004, shown
 * by startWifiConnect, and starts a camera search for the SSID just joined.
 */
package com.brirevio.LeicaQ.application;

class CameraSearchRestartRunnable implements Runnable {
    final WifiConnectResultHandler handler;

    CameraSearchRestartRunnable(WifiConnectResultHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        if(this.handler.task.viewModel.stateListener != null) {
            this.handler.task.viewModel.stateListener.hideStatus(90004);
            this.handler.task.viewModel.startCameraSearch();
        }
    }
}
