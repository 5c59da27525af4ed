/*
 * Click handler that dismisses the dialog, then tries to connect the screen controller to the
 * camera held by ModelManager's device holder.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;

class WifiSettingsOpenListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	WifiSettingsOpenListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.screenController != null) {
			CameraState camera = ModelManager.getDeviceHolder().getCameraState();
			// The state moves to NOT_WIFI_CONNECTED only when a camera exists and tryConnect
			// returns true; otherwise nothing changes.
			if (camera != null && activity.screenController.tryConnect(camera)) {
				activity.updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, false);
			}
		}
	}
}
