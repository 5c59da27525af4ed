package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.view.parts.CircleAnimationState;

/**
 * Holds, for each of the page's four menu buttons, its label resource id and an enabled flag. Each
 * button starts with id 0 (hidden) and enabled.
 */
public class ConnectState {

    final CameraConnectActivity activity;

    public ConnectState(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    public CircleAnimationState connectView = null;

    public int button1LabelId = 0;
    public boolean wifiEnabled = true;
    public int button2LabelId = 0;
    public boolean nfcEnabled = true;
    public int button3LabelId = 0;
    public boolean searchEnabled = true;
    public int button4LabelId = 0;
    public boolean connectEnabled = true;
}
