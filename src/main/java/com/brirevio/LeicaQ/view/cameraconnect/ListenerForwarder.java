/*
 * Wraps a WifiCallback so that each event first records the search finished and connected flags on
 * the controller, then passes on to the wrapped listener if one was given.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.wifi.WifiCallback;

class ListenerForwarder implements WifiCallback {
	final CameraConnectController presenter;
	private final WifiCallback listener;

	ListenerForwarder(CameraConnectController presenter, WifiCallback listener) {
		this.presenter = presenter;
		this.listener = listener;
	}

	@Override
	public void onStatusChanged(boolean finished) {
		this.presenter.searchFinished = finished;
		if (this.listener != null) {
			this.listener.onStatusChanged(finished);
		}

	}

	@Override
	public void onConnectionResult(boolean connected, boolean finished) {
		this.presenter.hasConnected = connected;
		this.presenter.searchFinished = finished;
		if (this.listener != null) {
			this.listener.onConnectionResult(connected, finished);
		}

	}

	@Override
	public void onGroupResult(boolean connected, boolean finished) {
		this.presenter.hasConnected = connected;
		if (this.listener != null) {
			this.listener.onGroupResult(connected, finished);
		}

	}
}
