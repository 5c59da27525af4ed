/*
 * Chooses what follows a search result dialog from the number of cameras found.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class SearchResultClickListener implements DialogInterface.OnClickListener {
	final CameraConnectActivity activity;

	SearchResultClickListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		// Worked cases with wifiEnabled false: one camera with a controller calls
		// connectSingle(true), and three cameras show dialog 90302. An empty list, one camera with
		// a null controller, or wifiEnabled true all fall through to handleCode(1).
		if (!activity.wifiEnabled && activity.otherCameraList != null) {
			int count = activity.otherCameraList.size();
			if (count == 1) {
				if (activity.screenController != null) {
					activity.screenController.connectSingle(true);
					return;
				}
			} else if (count > 1) {
				activity.showDialogSafe(90302);
				return;
			}
		}
		activity.handleCode(1);
	}
}
