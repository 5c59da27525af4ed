/*
 * Links a setting activity to device-service events and the dialogs they raise. bind stores the
 * activity, handler, extras bundle and disconnected flag and registers one SettingEventListener,
 * whose posted tasks read those fields back when they run. unbind detaches the listener and clears
 * the fields. showDisconnectDialog picks a dialog id from an error status, and createDialog maps
 * four dialog ids to CameraInfoResult calls.
 */
package com.brirevio.LeicaQ.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

public class SettingDialogHelper {

	private SettingEventListener settingListener;

	boolean disconnected;

	Activity activity = null;

	Handler handler = null;

	String lastState = null;

	Bundle extras = null;

	public static void showDisconnectDialog(int status, Activity activity, Bundle bundle, boolean disconnected) {
        if (bundle != null) {
            // The bundle is flagged even when activity is null and no dialog is shown.
            bundle.putBoolean("DeviceDisconnectedKey", true);
        }
        if (activity != null) {
            // The id is a base plus an offset. The base is 20000, or 30000 when disconnected; the
            // offset is 2 or 3 for those statuses and 1 for any other. For example, status 3 while
            // disconnected shows 30003.
            int dialogId = 20000;
            if (disconnected) {
                dialogId = 30000;
            }
            switch (status) {
                case 2:
                    activity.showDialog(dialogId + 2);
                    return;
                case 3:
                    activity.showDialog(dialogId + 3);
                    return;
                default:
                    activity.showDialog(dialogId + 1);
                    return;
            }
        }
    }

	public Object createDialog(Activity activity, int id) {
        OptionsMenuToken adapter = null;
        // Only id 2 returns a new OptionsMenuToken. Ids 3, 11 and 12 finish the activity, and
        // every other id returns null.
        switch (id) {
            case 2:
                CameraInfoResult.prepareOptions();
                adapter = new OptionsMenuToken();
                break;
            case 3:
                CameraInfoResult.finishOptions();
                activity.finish();
                break;
            case 11:
                CameraInfoResult.finishWarning();
                activity.finish();
                break;
            case 12:
                CameraInfoResult.finishError();
                activity.finish();
                break;
        }
        return adapter;
    }

	public void unbind() {
        if (this.settingListener != null) {
            // This lookup uses this.activity, so the listener must be removed before the fields
            // below are cleared.
            ServiceFactory.getDeviceService(this.activity, true).removeDeviceListener(this.settingListener);
            this.settingListener = null;
        }
        this.activity = null;
        this.handler = null;
        this.extras = null;
    }

	public void bind(Activity activity, Handler handler, Bundle extras, boolean disconnected) {
        this.activity = activity;
        this.handler = handler;
        this.extras = extras;
        this.disconnected = disconnected;
        // A repeated bind only refreshes the fields, so at most one listener stays registered.
        if (this.settingListener == null) {
            DeviceService service = ServiceFactory.getDeviceService(this.activity, true);
            this.settingListener = new SettingEventListener(this);
            service.addDeviceListener(this.settingListener);
        }
    }
}
