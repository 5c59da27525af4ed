/*
 * Posted by NfcConnectRunnable before connectNfc; calls the view's onConnectStop unless release
 * has cleared callback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class NfcConnectCallback implements Runnable {
    final NfcConnectRunnable runnable;
    NfcConnectCallback(NfcConnectRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.presenter.callback != null) {
            runnable.presenter.callback.onConnectStop();
        }
    }
}
