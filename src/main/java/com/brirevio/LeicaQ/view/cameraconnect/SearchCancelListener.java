/*
 * Cancel handler that passes code 1 to activity.handleCode, the same action
 * ConnectFailCancelListener takes on cancel.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener
{
  final CameraConnectActivity activity;

  SearchCancelListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.handleCode(1);
  }
}
