/*
 * Acts as a two-stage watchdog: after 3 seconds, if the service's P2P side is not ready, it marks
 * P2P unavailable and updates state; then, if normal Wi-Fi is still not ready, it waits 4 more
 * seconds and marks Wi-Fi unavailable the same way. Each check and write happens under the service
 * lock, so it does not interleave with other state updates. It blocks whichever thread runs it for
 * up to 7 seconds.
 */
package com.brirevio.LeicaQ.model.wifi;

import com.brirevio.LeicaQ.util.AppLog;

class TimeoutTask implements Runnable {
    final WifiService service;

    TimeoutTask(WifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            AppLog.error("WifiSimpleReceiver", "WifiP2pManager Before TimeOut");
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            AppLog.error("WifiSimpleReceiver", "WifiP2pManager TimeOut Exception");
        }
        synchronized (service.lock) {
            if (!service.p2pReady) {
                AppLog.error("WifiSimpleReceiver", "WifiP2pManager TimeOut for Ready");
                service.p2pAvailable = Boolean.valueOf(false);
                service.updateState();
            }
        }
        // Read outside the lock only to skip the second wait; it is checked again under the lock
        // because Wi-Fi may become ready during the sleep.
        if (!service.wifiReady) {
            try {
                AppLog.error("WifiSimpleReceiver", "WifiNormalManager Before TimeOut");
                Thread.sleep(4000L);
            } catch (InterruptedException e2) {
                AppLog.error("WifiSimpleReceiver", "WifiNormalManager TimeOut Exception");
            }
            synchronized (service.lock) {
                if (!service.wifiReady) {
                    AppLog.error("WifiSimpleReceiver", "WifiNormalManager TimeOut for Ready");
                    service.wifiAvailable = Boolean.valueOf(false);
                    service.updateState();
                }
            }
        }
    }
}
