/*
 * Posted when a change set is a full refresh. It shows the dialog chosen by setMode unless none
 * was requested or it is already showing, and reports no state.
 */
package com.brirevio.LeicaQ.view.setting;

class ShowDialogTask implements Runnable {
	final ImageReceiveActivity activity;
	ShowDialogTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		if (activity.dialogRequested == true) {
			if (activity.dialog == null || activity.dialog.isShowing() == false)
				activity.showDialog(activity.dialogId);
		}
	}
}
