/*
 * Run on the activity's handler for status codes 203 and 206. It closes the options menu,
 * dismisses the pending dialog if it is showing, then loads state 11.
 */
package com.brirevio.LeicaQ.view.setting;

/**
 * dismiss dialog
 */
class DismissDialogRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of DismissDialogRunnable
	 * @param activity 
	 */
	DismissDialogRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.closeOptionsMenu();
		// dismissDialog throws IllegalArgumentException for an id never shown via showDialog, so
		// it is called only while the dialog is showing.
		if (null != this.activity.pendingDialog
				&& this.activity.pendingDialog.isShowing()) {
			this.activity.dismissDialog(this.activity.pendingDialogId);
		}
		this.activity.loadState(11);
	}

}
