/*
 * Runs on the handler after an unknown connect result and retries the same SSID with the stored
 * password through the password-based join path.
 */
package com.brirevio.LeicaQ.application;

class WifiConnectRetryRunnable implements Runnable {
    final WifiConnectResultHandler handler;

    WifiConnectRetryRunnable(WifiConnectResultHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.task.viewModel.stateListener != null) {
            this.handler.task.viewModel.joinWifi(this.handler.task.viewModel.password);
        }
    }
}
