/*
 * Single search run for getOtherCameras: it fills cameraList from
 * DeviceService.searchCameras(false, 1) and never checks the stop flag.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

class SyncSearchRunnable implements Runnable {
    final CameraConnectController presenter;

    SyncSearchRunnable(CameraConnectController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Cleared first so a failed search leaves null rather than the previous list.
        presenter.cameraList = null;
        DeviceService api = ServiceFactory.getDeviceService(presenter.context, true);
        presenter.cameraList = api.searchCameras(false, 1);
    }
}
