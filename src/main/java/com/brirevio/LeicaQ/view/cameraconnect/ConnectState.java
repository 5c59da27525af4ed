package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.view.parts.CircleAnimationState;

/**
 * Holds an attempt counter and an enabled flag per step. Each step starts with zero attempts and
 * is enabled.
 */
public class ConnectState {

    final CameraConnectActivity activity;

    public ConnectState(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    public CircleAnimationState connectView = null;

    public int attempts = 0;
    public boolean wifiEnabled = true;
    public int nfcAttempts = 0;
    public boolean nfcEnabled = true;
    public int searchAttempts = 0;
    public boolean searchEnabled = true;
    public int connectAttempts = 0;
    public boolean connectEnabled = true;
}
