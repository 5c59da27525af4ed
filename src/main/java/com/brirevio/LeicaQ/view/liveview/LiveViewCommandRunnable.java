/*
 * Builds a cam.cgi setsetting URL from the current camera host and the given type and value, sends
 * it while holding the shared Locks monitor, and wraps the reply in a CamResponse. Only a
 * successful reply installs a SettingSendCallback on the owner's liveViewService. A null reply is
 * logged, and any other unsuccessful reply changes nothing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.core.camera.StaticHttpCommand;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

class LiveViewCommandRunnable implements Runnable {
    final CaymanLiveViewModel owner;
    private final String type;
    private final String value;

    LiveViewCommandRunnable(CaymanLiveViewModel owner, String type, String value) {
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run() {
        // Sends one setting change to the camera's cam.cgi interface
        String command = String.format("http://%s/cam.cgi?mode=%s&type=%s&value=%s", new Object[]{ModelManager.getDeviceHolder().getCameraState().host, "setsetting", this.type, this.value});
        String response;
        // Holding this monitor keeps the request from overlapping any other command that
        // synchronizes on the same object.
        synchronized (Locks.getMonitor()) {
            response = StaticHttpCommand.sendCommand(command);
            if (response == null) {
                AppLog.error("LiveViewCaymanViewModel", "Cmd() is null....");
            }
        }
        CamResponse result = new CamResponse(response);
        if (result.isSucceeded()) {
            this.owner.liveViewService.setListener(new SettingSendCallback(this));
        }
    }
}
