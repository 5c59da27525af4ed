package com.brirevio.LeicaQ.view.setting;

/**
 * Shows the pending dialog if it is not already showing
 */
class ShowDialogRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of ShowDialogRunnable
	 * @param activity 
	 */
	ShowDialogRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.closeOptionsMenu();
		if (this.activity.hasPendingDialog) {
			// Nothing happens while the pending dialog is visible. Repeated status 205 events then
			// do not reload state 10.
			if (null == this.activity.pendingDialog
					|| !this.activity.pendingDialog.isShowing()) {
				this.activity.showDialog(this.activity.pendingDialogId);
				this.activity.loadState(10);
			}
		}
	}

}
