/*
 * Page selection listener that forwards the selected page index unchanged to
 * activity.onStepChanged.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class NumberCallback implements PageSelectListener
{
  final CameraConnectActivity activity;

  NumberCallback(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    this.activity.onStepChanged(paramInt);
  }
}
