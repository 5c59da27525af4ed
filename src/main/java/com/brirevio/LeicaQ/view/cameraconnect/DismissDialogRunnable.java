/*
 * Runnable holding one dialog id. When run, it passes that id to activity.removeDialog, so the
 * removal can be handed to a Handler.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class DismissDialogRunnable implements Runnable {

	final CameraConnectActivity activity;
	private final int dialogId;

	DismissDialogRunnable(CameraConnectActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void run() {
		activity.removeDialog(dialogId);
	}
}
