/*
 * Job run on connectThread that posts the view's onConnectStop, then passes token and password to
 * the manager's connectNfc.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class NfcConnectRunnable implements Runnable {
    final CameraConnectController presenter;
    private final String token;
    private final String password;

    /**
     * CameraConnectController passes its password as token and its ssid as password.
     */
    NfcConnectRunnable(CameraConnectController presenter, String token, String password) {
        this.presenter = presenter;
        this.token = token;
        this.password = password;
    }

    @Override
    public void run() {
        presenter.post(new NfcConnectCallback(this));
        if (presenter.controller != null) {
            presenter.controller.connectNfc(token, password);
        }
    }
}
