/*
 * Passes a state value and flag to the controller's callback as onStateChanged, skipping the call
 * when no callback is set.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class NotifyStateRunnable implements Runnable {
	final CameraConnectController presenter;
	private final int state;
	private final boolean flag;
	NotifyStateRunnable(CameraConnectController presenter, int state, boolean flag) {
		this.presenter = presenter;
		this.state = state;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (this.presenter.callback != null) {
			this.presenter.callback.onStateChanged(this.state, this.flag);
		}

	}
}
