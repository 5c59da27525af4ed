/*
 * Cancel handler that passes code 2 to activity.handleCode, matching
 * ReconnectOnCancelDialogListener's behaviour exactly.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class ReconnectOnCancelListener implements DialogInterface.OnCancelListener {
	final CameraConnectActivity activity;

	ReconnectOnCancelListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.handleCode(2);
	}
}
