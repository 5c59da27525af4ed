package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final int dialogId;
	private final ShareMenuController controller;

	DialogDismissListener2(Activity activity, int dialogId, ShareMenuController controller) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is removed under its id; the controller's tasks are then released.
		activity.removeDialog(dialogId);
		controller.releaseTasks();
	}
}
