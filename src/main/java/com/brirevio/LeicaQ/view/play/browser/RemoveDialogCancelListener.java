/*
 * Cancel handler that removes the dialog with the given id and then has the controller release its
 * tasks.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class RemoveDialogCancelListener implements DialogInterface.OnCancelListener {
	private final Activity activity;
	private final int dialogId;
	private final ShareMenuController controller;

	RemoveDialogCancelListener(Activity activity, int dialogId, ShareMenuController controller) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Removal discards the dialog, so a later show builds it from scratch.
		activity.removeDialog(dialogId);
		controller.releaseTasks();
	}
}
