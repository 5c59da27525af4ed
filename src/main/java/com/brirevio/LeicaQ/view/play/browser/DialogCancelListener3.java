/*
 * Cancel handler that removes the dialog with the given id, so its next show builds it anew, and
 * then has the controller release its tasks.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class DialogCancelListener3 implements DialogInterface.OnCancelListener {
	private final Activity activity;
	private final int dialogId;
	private final ShareMenuController controller;

	DialogCancelListener3(Activity activity, int dialogId, ShareMenuController controller) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(dialogId);
		controller.releaseTasks();
	}
}
