/*
 * Reads the Wi-Fi state from the camera at the given host through WifiInfo and stores it in the
 * controller's wifiState field.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.core.camera.WifiInfo;
import com.brirevio.LeicaQ.model.CameraState;

class WifiInfoRunnable implements Runnable {
	final CameraConnectController presenter;
	private final CameraState camera;

	WifiInfoRunnable(CameraConnectController presenter, CameraState camera) {
		this.presenter = presenter;
		this.camera = camera;
	}

	@Override
	public void run() {
		WifiInfo capture = new WifiInfo(camera.host);
		this.presenter.wifiState = capture.getWifiState();
	}
}
