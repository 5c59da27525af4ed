/*
 * Started on a new thread after the first result when connectivity drops; it reports
 * onGroupResult(false, false).
 */
package com.brirevio.LeicaQ.model.wifi;

class DisconnectedRunnable implements Runnable {
	private final WifiCallback listener;
	final WifiStateReceiver outer;

	DisconnectedRunnable(WifiStateReceiver outer, WifiCallback listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onGroupResult(false, false);
	}
}
