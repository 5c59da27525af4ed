/*
 * Runs on the handler when an open-network Wi-Fi connect fails: it hides status 90004 that
 * startWifiConnect showed and shows 90010, only while a state listener is set.
 */
package com.brirevio.LeicaQ.application;

class WifiConnectFailedRunnable implements Runnable {
    final WifiConnectResultHandler handler;

    WifiConnectFailedRunnable(WifiConnectResultHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        if(this.handler.task.viewModel.stateListener != null) {
            this.handler.task.viewModel.stateListener.hideStatus(90004);
            this.handler.task.viewModel.stateListener.showStatus(90010);
        }
    }
}
