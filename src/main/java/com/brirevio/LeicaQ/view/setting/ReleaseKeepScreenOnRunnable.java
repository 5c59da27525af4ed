/*
 * Clears the keep-screen-on window flag when the activity reports the connection ended, undoing
 * KeepScreenOnRunnable. An exception while clearing is printed and not rethrown.
 */
package com.brirevio.LeicaQ.view.setting;

import android.view.WindowManager;

/**
 * 释放屏幕常亮 (releases keep screen on)
 */
class ReleaseKeepScreenOnRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;
	
	/**
	 * Constructor of ReleaseKeepScreenOnRunnable
	 * @param activity 
	 */
	ReleaseKeepScreenOnRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
