/*
 * Hands a whole access point list and a flag to the controller's callback, doing nothing if the
 * callback is null when this runs.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import java.util.List;

class NotifyListRunnable implements Runnable {
	final CameraConnectController presenter;
	private final List items;
	private final boolean flag;
	NotifyListRunnable(CameraConnectController presenter, List items, boolean flag) {
		this.presenter = presenter;
		this.items = items;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (this.presenter.callback != null) {
			this.presenter.callback.onListChanged(this.items, this.flag);
		}

	}
}
