/*
 * Click handler that only dismisses the dialog whose button was pressed, leaving the activity and
 * its state untouched.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissNoopListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissNoopListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
