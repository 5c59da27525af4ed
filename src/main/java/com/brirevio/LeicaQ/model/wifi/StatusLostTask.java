/*
 * Runnable that, when run, reports a status change of false to its callback, as StatusOffTask
 * does.
 */
package com.brirevio.LeicaQ.model.wifi;

class StatusLostTask implements Runnable {
    final WifiService service;
    private final WifiCallback callback;

    StatusLostTask(WifiService service, WifiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStatusChanged(false);
    }
}
