/*
 * Background body of the open-network connect started by startWifiConnect; its cancelled flag
 * tells the result handler to drop any outcome.
 */
package com.brirevio.LeicaQ.application;

public class WifiConnectTask implements Runnable {
    boolean cancelled;
    final NfcSupportViewModel viewModel;

    protected WifiConnectTask(NfcSupportViewModel viewModel) {
        super();
        this.viewModel = viewModel;
        this.cancelled = false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        // A cancel() made before run starts is overwritten here.
        this.cancelled = false;
        this.viewModel.runWifiConnect(new WifiConnectResultHandler(this));
    }
}
