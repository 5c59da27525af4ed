/*
 * Cancel handler that passes code 2 to activity.handleCode, the same action ReconnectClickListener
 * takes on a click.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class ReconnectOnCancelDialogListener implements DialogInterface.OnCancelListener {
	final CameraConnectActivity activity;

	ReconnectOnCancelDialogListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.handleCode(2);
	}
}
