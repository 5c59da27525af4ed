/*
 * Sets the keep-screen-on window flag, posted when the activity reports a connection starting. An
 * exception from the window is printed and not rethrown.
 */
package com.brirevio.LeicaQ.view.setting;

import android.view.WindowManager;

/**
 * 屏幕常亮 (keeps the screen on)
 */
class KeepScreenOnRunnable implements Runnable {
	
	final DmsWatchPreferenceActivity activity;
	
	/**
	 * Constructor of KeepScreenOnRunnable
	 * @param activity 
	 */
	KeepScreenOnRunnable(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
