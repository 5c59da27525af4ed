/*
 * Passes the final connect attempt's outcome (connected, camera, abort flag and result code)
 * unchanged to the controller's callback, if one is set when it runs.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;

class ConnectResultRunnable implements Runnable {
	final ConnectRunnable task;
	private final boolean connected;
	private final CameraState camera;
	private final boolean connecting;
	private final int resultCode;
	ConnectResultRunnable(ConnectRunnable task, boolean connected, CameraState camera, boolean connecting, int resultCode) {
		this.task = task;
		this.connected = connected;
		this.camera = camera;
		this.connecting = connecting;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		if (this.task.presenter.callback != null) {
			this.task.presenter.callback.onConnectResult(this.connected, this.camera, this.connecting, this.resultCode);
		}

	}
}
