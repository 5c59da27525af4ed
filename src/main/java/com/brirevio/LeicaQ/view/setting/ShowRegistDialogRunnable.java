/*
 * Posted for notification 1. It loads state 1, shows progress dialog 50056 built by
 * onCreateDialog, then closes the options menu; any exception is printed and swallowed.
 */
package com.brirevio.LeicaQ.view.setting;

/**
 * show regist dialog
 */
class ShowRegistDialogRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;
	
	/**
	 * Constructor of ShowRegistDialogRunnable
	 * @param activity 
	 */
	ShowRegistDialogRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.loadState(1);
			this.activity.showDialog(50056);
			this.activity.closeOptionsMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
