/*
 * Job run on connectThread: it queues the view's onConnectStop through post, then connects the
 * manager to the given access point.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ConnectAccessPointRunnable implements Runnable {
    final CameraConnectController presenter;
    private final WifiAccessPoint accessPoint;

    ConnectAccessPointRunnable(CameraConnectController presenter, WifiAccessPoint accessPoint) {
        this.presenter = presenter;
        this.accessPoint = accessPoint;
    }

    @Override
    public void run() {
        presenter.post(new ConnectAccessPointCallback(this));
        // Without a manager the job only posts the notice.
        if (presenter.controller != null) {
            presenter.controller.connect(accessPoint);
        }
    }
}
