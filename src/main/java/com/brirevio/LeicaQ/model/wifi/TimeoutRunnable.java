/*
 * Runs on the thread that setCallback starts. It waits 5000 ms and then, if no result has gone
 * out, marks connectivity as down so that notifyIfReady sends onConnectionResult(false, false).
 */
package com.brirevio.LeicaQ.model.wifi;

import com.brirevio.LeicaQ.util.AppLog;

class TimeoutRunnable implements Runnable {
	final WifiStateReceiver outer;

	TimeoutRunnable(WifiStateReceiver outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			AppLog.error("WifiSimpleReceiver",
					"WifiNormalManager Before TimeOut");
			// An interrupt only logs and ends the wait early.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			AppLog.error("WifiSimpleReceiver",
					"WifiNormalManager TimeOut Exception");
		}
		synchronized (outer.lock) {
			if (!outer.ready) {
				AppLog.error("WifiSimpleReceiver",
						"WifiNormalManager TimeOut for Ready");
				outer.connectivityConnected = false;
				outer.notifyIfReady();
			}
		}
	}
}
