/*
 * Receives device service events for the camera connect screen. DLNA changes go straight to the
 * activity. Camera events are dropped until both the screen controller and the handler exist. An
 * invalid event clears backup mode, waits one second and refreshes the access point list; a valid
 * event goes to the screen controller.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;

class CameraServiceListener implements DeviceListener {

    final CameraConnectActivity activity;

    CameraServiceListener(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDlnaChanged(DlnaChangeSet changeSet) {
        activity.onDlnaStatus(changeSet);
    }

    @Override
    public void onCameraEvent(CamEvent camEvent) {
        if (activity.screenController == null || activity.handler == null) {
            return;
        }
        if (!CamEvent.isValid(camEvent)) {
            activity.backupMode = false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The controller is checked again because the activity field is read anew after the
            // one-second wait.
            if(activity.screenController != null) {
                activity.screenController.updateAccessPointList(false);
            }
            return;
        }
        activity.screenController.handleEvent(camEvent);
    }
}
