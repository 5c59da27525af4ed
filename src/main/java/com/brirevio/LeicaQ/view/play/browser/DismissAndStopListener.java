/*
 * Button handler that calls the controller's onPrepare, when a controller was given, and then
 * cancels the dialog.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class DismissAndStopListener implements DialogInterface.OnClickListener {
	private final ShareMenuController controller;

	DismissAndStopListener(ShareMenuController targetActivity) {
		this.controller = targetActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (controller != null)
			controller.onPrepare();
		// cancel() also fires the dialog's cancel listener, if one is set.
		dialog.cancel();
	}
}
