/*
 * Click handler that closes the dialog and only afterwards calls screenController.retry on the
 * activity, for any button of the dialog.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissAndStartListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissAndStartListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.screenController.retry();
	}
}
