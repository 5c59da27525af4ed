/*
 * Tells the controller's callback that the camera is disconnected, if a callback is set.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ConnectCancelledRunnable implements Runnable {
	final ConnectRunnable task;
	ConnectCancelledRunnable(ConnectRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.presenter.callback != null) {
			this.task.presenter.callback.onDisconnected();
		}

	}
}
