/*
 * Runnable that, when run, reports a group result to the callback, passing true first and the
 * constructor's connected value second.
 */
package com.brirevio.LeicaQ.model.wifi;

class GroupFormedTask implements Runnable {
    final WifiService service;
    private final WifiCallback callback;
    private final boolean connected;

    GroupFormedTask(WifiService service, WifiCallback callback, boolean connected) {
        this.service = service;
        this.callback = callback;
        this.connected = connected;
    }

    @Override
    public void run() {
        callback.onGroupResult(true, connected);
    }
}
