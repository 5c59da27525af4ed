package com.brirevio.LeicaQ.view.setting;

/**
 * Loads state 13 of the activity
 */
class SetState13Runnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of SetState13Runnable
	 * @param activity 
	 */
	SetState13Runnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posted from onDlnaEvent when status 401 is added while the mode is 2.
		this.activity.loadState(13);
	}

}
