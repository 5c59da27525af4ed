/*
 * Job run on connectThread that posts the flag to the view, then asks the manager to refresh its
 * access points; the flag never reaches updateAccessPoints.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class UpdateAccessPointListRunnable implements Runnable {
    final CameraConnectController presenter;
    private final boolean flag;
    UpdateAccessPointListRunnable(CameraConnectController presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void run() {
        presenter.post(new UpdateAccessPointListCallback(this, flag));
        if (presenter.controller != null) {
            presenter.controller.updateAccessPoints();
        }
    }
}
