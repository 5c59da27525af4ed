/*
 * Click handler that dismisses the dialog, then passes code 2 to activity.handleCode, then asks
 * screenController to retry.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissReconnectListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissReconnectListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// handleCode(2) runs after the dialog is gone and before retry starts.
		activity.handleCode(2);
		activity.screenController.retry();
	}
}
