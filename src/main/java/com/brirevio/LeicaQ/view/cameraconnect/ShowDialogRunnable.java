/*
 * Runnable holding one dialog id that passes it to activity.showDialog when run, so showing can be
 * queued like the removal runnables.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ShowDialogRunnable implements Runnable {

	final CameraConnectActivity activity;
	private final int dialogId;

	ShowDialogRunnable(CameraConnectActivity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void run() {
		activity.showDialog(dialogId);
	}
}
