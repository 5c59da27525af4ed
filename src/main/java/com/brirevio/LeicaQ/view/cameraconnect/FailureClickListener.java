/*
 * Click handler that resets the activity's Wi-Fi state through resetWifiState, ignoring which
 * button was pressed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class FailureClickListener implements DialogInterface.OnClickListener
{
  final CameraConnectActivity activity;

  FailureClickListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.resetWifiState();
  }
}
