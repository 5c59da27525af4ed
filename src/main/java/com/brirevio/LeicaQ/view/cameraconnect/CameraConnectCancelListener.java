/*
 * Turns a cancelled dialog into code 1 for CameraConnectActivity.handleCode.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class CameraConnectCancelListener implements DialogInterface.OnCancelListener {
    final CameraConnectActivity activity;

    CameraConnectCancelListener(CameraConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Every cancel reports the same code, whichever dialog raised it.
        activity.handleCode(1);
    }
}
