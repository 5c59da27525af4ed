/*
 * Wraps showDialog(60021) on a RecursiveSettingActivity as a Runnable, so it can be posted to a
 * handler and run on that handler's thread.
 */
package com.brirevio.LeicaQ.view.setting;

/**
 * Shows dialog 60021
 */
class ShowDialog60021Runnable implements Runnable {

	final RecursiveSettingActivity activity;

	/**
	 * Constructor of ShowDialog60021Runnable
	 * 
	 * @param activity
	 */
	ShowDialog60021Runnable(RecursiveSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showDialog(60021);
	}

}
