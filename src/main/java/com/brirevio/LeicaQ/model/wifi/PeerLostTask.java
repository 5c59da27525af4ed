/*
 * Runnable that, when run, passes false and false to the callback's group-result method, as
 * PeerFailedTask does.
 */
package com.brirevio.LeicaQ.model.wifi;

class PeerLostTask implements Runnable {
    final WifiService service;
    private final WifiCallback callback;

    PeerLostTask(WifiService service, WifiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onGroupResult(false, false);
    }
}
