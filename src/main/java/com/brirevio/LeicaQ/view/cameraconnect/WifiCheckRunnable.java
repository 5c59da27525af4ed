/*
 * Job started by retry on connectThread: it posts the view's onConnectStart, then runs the
 * manager's checkWifi if a manager exists.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class WifiCheckRunnable implements Runnable {
    final CameraConnectController presenter;

    WifiCheckRunnable(CameraConnectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.post(new WifiCheckCallback(this));
        if (presenter.controller != null) {
            presenter.controller.checkWifi();
        }
    }
}
