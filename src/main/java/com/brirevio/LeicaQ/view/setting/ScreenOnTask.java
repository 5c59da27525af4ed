/*
 * Posted when the connection status becomes true. It sets the keep-screen-on window flag, so the
 * display stays lit while connected, and prints any exception instead of rethrowing it.
 */
package com.brirevio.LeicaQ.view.setting;

import android.view.WindowManager;

class ScreenOnTask implements Runnable {
	final ImageReceiveActivity activity;
	ScreenOnTask(ImageReceiveActivity receiver) {
		activity = receiver;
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
