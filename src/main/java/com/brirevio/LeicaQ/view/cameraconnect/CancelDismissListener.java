/*
 * Handles a dialog's cancel event by dismissing that same dialog, so a cancel closes it without
 * changing any activity state.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {

	final CameraConnectActivity activity;

	CancelDismissListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
