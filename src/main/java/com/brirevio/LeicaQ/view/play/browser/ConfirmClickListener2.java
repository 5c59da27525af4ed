package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final ShareMenuController controller;

	ConfirmClickListener2(ShareMenuController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (controller != null) {
			controller.setRunning(false);
			// The pending path is used once: an ApReconnectTask is created for it, then the path is
			// cleared.
			if (controller.getPendingPath() != null) {
				new ApReconnectTask(activity, controller.getPendingPath(),controller.getTargetPath(), true);
				controller.setPendingPath((String) null);
			}
		}
	}
}
