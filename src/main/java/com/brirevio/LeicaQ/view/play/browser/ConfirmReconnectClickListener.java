/*
 * Click handler that closes its dialog and, only while the controller reports a copy in progress,
 * shows dialog 50010 and asks the controller to continue in the background.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ConfirmReconnectClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final ShareMenuController controller;
	private final Activity activity;

	ConfirmReconnectClickListener(Dialog dialog, ShareMenuController controller,
			Activity activity) {
		this.dialog = dialog;
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed on every click, even when no copy is running.
		dialog.dismiss();
		if (controller.isCopyRunning()) {
			activity.showDialog(50010);
			controller.runInBackground();
		}
	}
}
