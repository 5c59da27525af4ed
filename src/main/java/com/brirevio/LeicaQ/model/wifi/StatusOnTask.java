/*
 * Runnable that, when run, calls the callback's status-change method with true, the counterpart of
 * StatusOffTask.
 */
package com.brirevio.LeicaQ.model.wifi;

class StatusOnTask implements Runnable {
    final WifiService service;
    private final WifiCallback callback;

    StatusOnTask(WifiService service, WifiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStatusChanged(true);
    }
}
