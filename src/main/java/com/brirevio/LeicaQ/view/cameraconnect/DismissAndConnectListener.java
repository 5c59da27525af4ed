/*
 * Click handler that dismisses the dialog first and then asks the activity's screenController to
 * retry, whichever button was pressed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissAndConnectListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissAndConnectListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.screenController.retry();
	}
}
