/*
 * WifiStateReceiver starts this on a new thread after its first result. It reports
 * onGroupResult(true, changed), where changed marks a new connectivity state.
 */
package com.brirevio.LeicaQ.model.wifi;

class ConnectedRunnable implements Runnable {
	private final WifiCallback listener;
	private final boolean connected;
	final WifiStateReceiver outer;

	ConnectedRunnable(WifiStateReceiver outer, WifiCallback listener, boolean isConnected) {
		this.outer = outer;
		this.listener = listener;
		this.connected = isConnected;
	}

	@Override
	public void run() {
		listener.onGroupResult(true, connected);
	}
}
