/*
 * Started on a new thread after the first result when Wi-Fi turns off; it reports
 * onGroupResult(false, false).
 */
package com.brirevio.LeicaQ.model.wifi;

class WifiDisabledRunnable implements Runnable {
	private final WifiCallback listener;
	final WifiStateReceiver outer;

	WifiDisabledRunnable(WifiStateReceiver outer, WifiCallback listener) {
		this.outer = outer;
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.onGroupResult(false, false);
	}

}
