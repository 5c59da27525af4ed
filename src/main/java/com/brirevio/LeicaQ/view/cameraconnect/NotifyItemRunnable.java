/*
 * Sends one access point change, with its index and flag, to the controller's callback when this
 * runs; if no callback is set at that moment, nothing happens.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class NotifyItemRunnable implements Runnable {
	final CameraConnectController presenter;
	private final WifiAccessPoint item;
	private final int index;
	private final boolean flag;
	NotifyItemRunnable(CameraConnectController presenter, WifiAccessPoint item, int index, boolean flag) {
		this.presenter = presenter;
		this.item = item;
		this.index = index;
		this.flag = flag;
	}

	@Override
	public void run() {
		if (this.presenter.callback != null) {
			this.presenter.callback.onItemChanged(this.item, this.index, this.flag);
		}

	}
}
