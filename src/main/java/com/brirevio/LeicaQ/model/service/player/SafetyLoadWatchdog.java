/*
 * Watches a DlnaPlayerService load from its own thread. If safetyLoadActive is still set after the
 * timeout, it releases the playback session and reports onFailure(0, 0).
 */
package com.brirevio.LeicaQ.model.service.player;

import com.brirevio.LeicaQ.util.AppLog;

class SafetyLoadWatchdog implements Runnable {
    final DlnaPlayerService service;
    private final int timeoutMs;

    SafetyLoadWatchdog(DlnaPlayerService service, int millis) {
        this.service = service;
        timeoutMs = millis;
    }

    @Override
    public void run() {
        int sleepCount = 0;
        int millis = timeoutMs;

        // Waits in one-second steps, at least once, until the session state is 1 or the load flag
        // clears; only then does the timeout count begin.
        do {
            service.waitMs(1000);
        } while ((service.playbackSession.getState() != 1) && service.safetyLoadActive == true);

        // For example, a timeout of 5000 ms allows up to five more one-second waits, stopping
        // early once onPrepared or onError clears the flag.
        while (sleepCount < millis) {
            service.waitMs(1000);
            sleepCount += 1000;
            if (service.safetyLoadActive == false) {
                break;
            }
        }

        if (service.safetyLoadActive == true) {
            AppLog.debug("PlayerServiceDLNA", "SafetyLoad ==> Oh, My God !!! Dlna.DmpStop()");
            // 生きてるからDmpStopするそうです
            service.playbackSession.release();

            if (service.callback != null) {
                service.callback.onFailure(0, 0);
            }
        } else {
            AppLog.debug("PlayerServiceDLNA", "SafetyLoad ==> No Problem.");
        }
    }

}
