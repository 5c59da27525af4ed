package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final ShareMenuController controller;

	DialogDismissListener2(Activity activity, ShareMenuController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button value in which is used as the dialog id to remove; the controller's tasks are
		// then released.
		activity.removeDialog(which);
		controller.releaseTasks();
	}
}
