/*
 * A dialog button listener that resets the activity's Wi-Fi state, whichever button was pressed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class ConnectDialogClickListener implements DialogInterface.OnClickListener {

    final CameraConnectActivity activity;

    ConnectDialogClickListener(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.resetWifiState();
    }
}
