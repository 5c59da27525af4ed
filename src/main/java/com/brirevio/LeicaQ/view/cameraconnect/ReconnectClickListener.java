/*
 * Click handler that calls activity.handleCode(2) for any button, without dismissing the dialog
 * itself.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {
	final CameraConnectActivity activity;

	ReconnectClickListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleCode(2);
	}
}
