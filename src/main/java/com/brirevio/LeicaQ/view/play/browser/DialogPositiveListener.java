/*
 * Button handler that removes the dialog with the given id and then has the controller show its
 * start panel.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final int dialogId;
	private final ShareMenuController controller;

	DialogPositiveListener(Activity activity, int dialogId, ShareMenuController controller) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removal comes first, so the start panel is shown after the dialog is gone.
		activity.removeDialog(dialogId);
		controller.showStartPanel();
	}
}
