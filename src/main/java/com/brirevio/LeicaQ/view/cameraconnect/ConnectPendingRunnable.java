/*
 * Delivers a connect result marked as aborted, not connected and with code 0, used when a stop
 * interrupts authorization.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;

class ConnectPendingRunnable implements Runnable {
	final ConnectRunnable task;
	private final CameraState camera;
	ConnectPendingRunnable(ConnectRunnable task, CameraState camera) {
		this.task = task;
		this.camera = camera;
	}

	@Override
	public void run() {
		if (this.task.presenter.callback != null) {
			this.task.presenter.callback.onConnectResult(false, this.camera, true, 0);
		}

	}
}
