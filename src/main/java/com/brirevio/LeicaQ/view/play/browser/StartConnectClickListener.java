/*
 * Click handler that sets the Wi-Fi state only outside access-point mode, starts the controller's
 * connect thread, then shows dialog 50052 and dismisses dialog 50053.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;

class StartConnectClickListener implements View.OnClickListener {
	private final Activity activity;
	private final ShareMenuController controller;

	StartConnectClickListener(ShareMenuController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (!controller.isWifiApMode())
			controller.setWifiState(true, false);
		controller.startConnectThread();
		activity.showDialog(50052);
		activity.dismissDialog(50053);

	}
}
