/*
 * Cancel handler that passes code 1 to activity.handleCode, the same action SearchCancelListener
 * takes and the fallback path of SearchResultClickListener uses.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class ConnectFailCancelListener implements DialogInterface.OnCancelListener
{
  final CameraConnectActivity activity;

  ConnectFailCancelListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.handleCode(1);
  }
}
