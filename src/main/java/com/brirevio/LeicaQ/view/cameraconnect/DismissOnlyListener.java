/*
 * Click handler that just dismisses the dialog, with no call into the activity for any button.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissOnlyListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
