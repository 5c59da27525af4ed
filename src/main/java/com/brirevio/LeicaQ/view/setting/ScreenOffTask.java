/*
 * Posted when the connection status becomes false. It clears the keep-screen-on window flag, so
 * the display can sleep again, and prints any exception instead of rethrowing it.
 */
package com.brirevio.LeicaQ.view.setting;

import android.view.WindowManager;

class ScreenOffTask implements Runnable {
	final ImageReceiveActivity activity;
	ScreenOffTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		try {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
}
