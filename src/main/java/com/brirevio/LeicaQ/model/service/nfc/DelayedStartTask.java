/*
 * Scheduled task that clears tagPending, starts the service's watch, records the current time as
 * the wait start, then tells the result listener the status changed.
 */
package com.brirevio.LeicaQ.model.service.nfc;

import com.brirevio.LeicaQ.util.AppLog;

class DelayedStartTask implements Runnable {
    final NfcService service;

    DelayedStartTask(NfcService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.tagPending = false;
        AppLog.debug("NfcService", "postDelayed");
        service.startWatch();
        service.setWaitStartTime(System.currentTimeMillis());
        service.resultListener.notifyStatusChanged();
    }
}
