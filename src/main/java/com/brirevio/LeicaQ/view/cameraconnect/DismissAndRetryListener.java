/*
 * Click handler that dismisses the dialog first and then calls retry on the activity's
 * screenController, ignoring which button was pressed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissAndRetryListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.screenController.retry();
	}
}
