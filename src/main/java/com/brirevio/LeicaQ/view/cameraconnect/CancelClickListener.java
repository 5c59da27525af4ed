/*
 * Dialog button listener that tells the camera connect activity to reset its Wi-Fi state,
 * whichever button was pressed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final CameraConnectActivity activity;

	CancelClickListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.resetWifiState();
	}
}
