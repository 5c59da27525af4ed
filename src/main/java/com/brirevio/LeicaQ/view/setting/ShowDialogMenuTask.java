/*
 * Posted for change code 205. It closes the options menu. Then, if setMode requested a dialog that
 * isn't already showing, it shows that dialog and reports state 10.
 */
package com.brirevio.LeicaQ.view.setting;

class ShowDialogMenuTask implements Runnable {
	final ImageReceiveActivity activity;
	ShowDialogMenuTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		activity.closeOptionsMenu();
		if (activity.dialogRequested == true) {
			if (activity.dialog == null || activity.dialog.isShowing() == false) {
				activity.showDialog(activity.dialogId);
				activity.resolveState(10);
			}
		}
	}
}
