/*
 * Reports a high temperature refusal to the controller's callback as a connect result with
 * connected true, not aborted, and code 3.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;

class HighTempRunnable implements Runnable {
	final ConnectRunnable task;
	private final CameraState camera;
	HighTempRunnable(ConnectRunnable task, CameraState camera) {
		this.task = task;
		this.camera = camera;
	}

	@Override
	public void run() {
		if (this.task.presenter.callback != null) {
			this.task.presenter.callback.onConnectResult(true, this.camera, false, 3);
		}

	}
}
