/*
 * Closes dialog 90302 and sets SEARCH_COMPLETED without choosing a camera.
 * DeviceItemClickListener, by contrast, stores selectedAccessPoint before the same state change.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener
{
  final CameraConnectActivity activity;

  SearchButtonClickListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.removeDialogSafe(90302);
    this.activity.updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
  }
}
