/*
 * Runnable that, when run, drops the activity's backToast reference by setting that field to null.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ClearPendingRunnable implements Runnable
{
  final CameraConnectActivity activity;

  ClearPendingRunnable(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void run()
  {
    this.activity.backToast = null;
  }
}
