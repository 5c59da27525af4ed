/*
 * Background task run by NetworkChoiceListener in access-point mode: it stores the current Wi-Fi
 * SSID as the controller's pending path and calls setWifiState(false, false). It then polls once a
 * second until the controller reports Wi-Fi P2P, dismisses the controller's dialog and removes
 * dialog 50052.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

import com.brirevio.LeicaQ.util.AppUtils;

class ConnectWaitTask implements Runnable {
	final NetworkChoiceListener listener;
	private final ShareMenuController controller;
	private final Activity activity;

	ConnectWaitTask(NetworkChoiceListener listener,
			ShareMenuController controller, Activity activity) {
		this.listener = listener;
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			controller.setPendingPath(AppUtils.getWifiSsid(activity
					.getApplicationContext()));
			controller.setWifiState(false, false);
			int timeout = 30000;
			// 30000 ms in 1000 ms steps allows at most 30 checks; an interrupt only cuts one sleep
			// short.
			while (timeout > 0 && !controller.isWifiP2p()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timeout -= 1000;
			}
			controller.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so dialog 50052 is removed even when a step above throws.
		activity.removeDialog(50052);
	}
}
