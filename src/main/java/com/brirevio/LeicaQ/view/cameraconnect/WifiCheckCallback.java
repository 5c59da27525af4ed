/*
 * Posted as a Wi-Fi check starts; calls the view's onConnectStart unless release has cleared
 * callback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class WifiCheckCallback implements Runnable {
    final WifiCheckRunnable runnable;

    WifiCheckCallback(WifiCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.presenter.callback != null) {
            runnable.presenter.callback.onConnectStart();
        }
    }
}
