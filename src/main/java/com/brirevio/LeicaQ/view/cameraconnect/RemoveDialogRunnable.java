/*
 * Runnable holding one dialog id. When run, it hands that id to activity.removeDialog, letting the
 * removal be queued instead of called directly.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class RemoveDialogRunnable implements Runnable {

	final CameraConnectActivity activity;
	private final int dialogId;

	RemoveDialogRunnable(CameraConnectActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void run() {
		activity.removeDialog(dialogId);
	}
}
