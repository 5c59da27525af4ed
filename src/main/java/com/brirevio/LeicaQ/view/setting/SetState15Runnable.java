package com.brirevio.LeicaQ.view.setting;

/**
 * Loads state 15 of the activity
 */
class SetState15Runnable implements Runnable {

	final DmsWatchPreferenceActivity activity;

	/**
	 * @param activity
	 */
	SetState15Runnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posted for status 207 and runs on the handler thread.
		activity.loadState(15);
	}

}
