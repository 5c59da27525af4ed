package com.brirevio.LeicaQ.view.setting;

/**
 * Finishes the registration: hides the progress dialog and shows the dialogs
 */
class FinishRegistRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of FinishRegistRunnable
	 * @param activity 
	 */
	FinishRegistRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Object state = this.activity.loadState(2);
			// The progress dialog is dismissed whatever state 2 returns.
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			// A failed cast is caught below. A null token leaves the menu and the dialogs as they
			// are.
			OptionsMenuToken token = (OptionsMenuToken) state;
			if (null != token) {
				this.activity.closeOptionsMenu();
				this.activity.showDialogs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
