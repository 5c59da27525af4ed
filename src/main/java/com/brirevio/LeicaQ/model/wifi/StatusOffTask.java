/*
 * Runnable that, when run, calls the callback's status-change method with false, as StatusLostTask
 * also does.
 */
package com.brirevio.LeicaQ.model.wifi;

class StatusOffTask implements Runnable {
    final WifiService service;
    private final WifiCallback callback;

    StatusOffTask(WifiService service, WifiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStatusChanged(false);
    }
}
