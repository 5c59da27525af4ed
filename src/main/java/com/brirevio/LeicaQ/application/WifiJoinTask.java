/*
 * Background body of the password join started by startWifiJoin; it runs runWifiConnectWithKey and
 * shares its cancelled flag with the result handler.
 */
package com.brirevio.LeicaQ.application;

public class WifiJoinTask implements Runnable {
    boolean cancelled;
    final NfcSupportViewModel viewModel;

    protected WifiJoinTask(NfcSupportViewModel viewModel) {
        super();
        this.viewModel = viewModel;
        this.cancelled = false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        // Clearing the flag here discards any cancel() made before the thread ran.
        this.cancelled = false;
        this.viewModel.runWifiConnectWithKey(new WifiJoinResultHandler(this));
    }
}
