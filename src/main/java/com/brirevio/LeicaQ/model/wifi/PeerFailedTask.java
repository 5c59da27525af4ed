/*
 * Runnable that, when run, reports a group result with both flags false to the callback it was
 * built with.
 */
package com.brirevio.LeicaQ.model.wifi;

class PeerFailedTask implements Runnable {
    final WifiService service;

    private final WifiCallback callback;

    PeerFailedTask(WifiService service, WifiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onGroupResult(false, false);
    }
}
