/*
 * Click handler whose only action is dismissing the dialog that delivered the click, whichever
 * button it was.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

	final CameraConnectActivity activity;

	DismissOnClickListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
