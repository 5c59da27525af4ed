/*
 * Posted for change codes 203 and 206. It closes the options menu and dismisses the tracked dialog
 * only if it exists and is showing. Then it reports state 11.
 */
package com.brirevio.LeicaQ.view.setting;

class DismissDialogMenuTask implements Runnable {
	final ImageReceiveActivity activity;
	DismissDialogMenuTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		activity.closeOptionsMenu();
		if (activity.dialog != null && activity.dialog.isShowing() == true) {
			activity.dismissDialog(activity.dialogId);
		}
		activity.resolveState(11);
	}
}
