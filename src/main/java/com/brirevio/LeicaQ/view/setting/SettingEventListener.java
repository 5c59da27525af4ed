/*
 * A device-service listener that reacts to DLNA change sets and camera events for
 * SettingDialogHelper. Depending on the camera mode and readiness, a DLNA change either sends the
 * activity back to live view or is handed to the bound activity. Camera events can raise
 * disconnect, high-temperature or temperature-assert dialogs and can finish the activity. All UI
 * work is posted to the helper's handler as Runnable tasks, which read the helper's activity when
 * they run.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.device.CamStatus;

class SettingEventListener implements DeviceListener {

	final SettingDialogHelper owner;

	SettingEventListener(SettingDialogHelper owner) {
        this.owner = owner;
    }

	@Override
    public void onDlnaChanged(DlnaChangeSet set) {
    	DeviceService cm = ServiceFactory.getDeviceService(this.owner.activity, false);
        boolean hasCameraStatus = false;
        // Both flags stay false when the device service is absent, so such a change set is
        // ignored.
        boolean isLiveMode = false;
        if (cm != null) {
        	CamStatus ds = cm.getStatus();
            hasCameraStatus = (ds != null ? ds.isReady() : false);
            CameraState cs = ModelManager.getDeviceHolder().getCameraState();
            if (cs != null) {
                isLiveMode = cs.getMode() == 2;
            }
        }
        // In mode 2, each event 401 in the set posts its own MoveToLiveViewTask, and the activity
        // itself is not given the set.
        if (isLiveMode) {
            for (int i = 0; i < set.getCount(); i++) {
                switch (set.getEvent(i)) {
                    case 401:
                        if (this.owner.handler != null) {
                            this.owner.handler.post(new MoveToLiveViewTask(this));
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (hasCameraStatus) {
            // This runs only when the status reports ready. Only these two activity types receive
            // the set; any other activity ignores it.
            if (this.owner.activity instanceof ImageReceiveActivity) {
                ((ImageReceiveActivity) this.owner.activity).onDlnaStatus(set);
            } else if (this.owner.activity instanceof DmsWatchPreferenceActivity) {
                ((DmsWatchPreferenceActivity) this.owner.activity).onDlnaEvent(set);
            }
        }
    }

	@Override
    public void onCameraEvent(CamEvent status) {
        // An invalid event posts the disconnect dialog task, or is dropped when no handler is
        // bound.
        if (!CamEvent.isValid(status)) {
            if (this.owner.handler != null) {
                this.owner.handler.post(new ShowDisconnectDialogTask(this, status));
                return;
            }
            return;
        }
        // After unbind (handler and activity cleared) an event still in delivery is dropped too.
        if (this.owner.handler == null || this.owner.activity == null) {
            return;
        }
        String currentState = status.getConnectionState();
        // The finish check runs only when the previous state is known and was not noconnect or
        // error. For example, ok followed by error posts a task that finishes the activity, while
        // error followed by error posts nothing.
        if (this.owner.lastState != null && !this.owner.lastState.equalsIgnoreCase("noconnect") && !this.owner.lastState.equalsIgnoreCase("error")) {
            this.owner.handler.post(new FinishOnErrorTask(this, currentState));
        }
        this.owner.lastState = currentState;
        String temperature = status.getTemperature();
        if (temperature.equalsIgnoreCase("high")) {
            this.owner.handler.post(new ShowHighTempDialogTask(this));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.activity);
        // The stored HighTemperature flag makes the assert dialog appear once. The first assert
        // saves true, and later asserts are skipped while the stored value stays true.
        if (!preferences.getBoolean("HighTemperature", false) && temperature.equalsIgnoreCase("assert")) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("HighTemperature", true);
            edit.commit();
            this.owner.handler.post(new ShowTempAssertDialogTask(this));
        }
    }
}
