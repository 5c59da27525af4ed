package com.brirevio.LeicaQ.view.setting;

/**
 * Closes the options menu and loads state 12
 */
class CloseMenuSetState12Runnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of CloseMenuSetState12Runnable
	 * @param activity 
	 */
	CloseMenuSetState12Runnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posted for status 202. The menu is closed before state 12 is loaded.
		this.activity.closeOptionsMenu();
		this.activity.loadState(12);
	}

}
