package com.brirevio.LeicaQ.view.cameraconnect;

import android.os.Handler;

import com.brirevio.LeicaQ.model.wifi.WifiCallback;

/**
 * The screen's phone Wi-Fi monitor, registered while it is resumed. When the phone reports a
 * network while the screen shows no Wi-Fi, the screen checks again as the OK of its "connect to
 * Wi-Fi" dialog does, which goes on to the camera search. Reports come on the monitor's threads
 * and run on the activity's handler.
 */
class ControllerMonitorListener implements WifiCallback, Runnable {

	final CameraConnectActivity activity;

	ControllerMonitorListener(CameraConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusChanged(boolean connected) {
		if (connected) {
			post();
		}
	}

	@Override
	public void onConnectionResult(boolean connected, boolean finished) {
		if (connected) {
			post();
		}
	}

	@Override
	public void onGroupResult(boolean connected, boolean changed) {
		if (connected) {
			post();
		}
	}

	private void post() {
		Handler handler = activity.handler;
		if (handler != null) {
			handler.post(this);
		}
	}

	/**
	 * Stops the running access point list (or check) before the new check, as a tap on the circle
	 * does. A connect in progress (NFC, or a QR code's access point, which turns auto resume off)
	 * and every other state are left alone.
	 */
	@Override
	public void run() {
		CameraConnectController controller = activity.screenController;
		if (controller != null && !activity.connecting && activity.isAutoResumeAllowed()
				&& activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED) {
			controller.cancelConnection();
			controller.retry();
		}
	}
}
