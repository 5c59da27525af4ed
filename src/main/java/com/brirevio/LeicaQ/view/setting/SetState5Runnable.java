package com.brirevio.LeicaQ.view.setting;

/**
 * Loads state 5 of the activity
 */
class SetState5Runnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of SetState5Runnable
	 * @param activity 
	 */
	SetState5Runnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Posted for notification type 3. Exceptions from loadState are printed and swallowed.
			this.activity.loadState(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
