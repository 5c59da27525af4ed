/*
 * Wraps showDialog(60043) on a RecursiveSettingActivity as a Runnable, so it can be posted to a
 * handler and run on that handler's thread.
 */
package com.brirevio.LeicaQ.view.setting;

/**
 * Shows dialog 60043
 */
class ShowDialog60043Runnable implements Runnable {
	
	final RecursiveSettingActivity activity;

	/**
	 * Constructor of ShowDialog60043Runnable
	 * @param activity 
	 */
	ShowDialog60043Runnable(RecursiveSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showDialog(60043);
	}

}
