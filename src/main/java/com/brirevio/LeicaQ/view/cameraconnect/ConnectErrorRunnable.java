/*
 * Delivers a failed authorization outcome to the controller's callback as a connect result that is
 * not aborted, carrying the error code and the upload flag; nothing happens without a callback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;

class ConnectErrorRunnable implements Runnable {
	final ConnectRunnable task;
	private final boolean upload;
	private final CameraState camera;
	private final int errorCode;
	ConnectErrorRunnable(ConnectRunnable task, boolean upload, CameraState camera, int errorCode) {
		this.task = task;
		this.upload = upload;
		this.camera = camera;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		if (this.task.presenter.callback != null) {
			this.task.presenter.callback.onConnectResult(this.upload, this.camera, false, this.errorCode);
		}

	}
}
