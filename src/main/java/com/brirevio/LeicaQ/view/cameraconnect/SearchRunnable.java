/*
 * Runnable that calls activity.stopSearchThread when run, so the stop can be queued instead of
 * called directly.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class SearchRunnable implements Runnable
{
  final CameraConnectActivity activity;

  SearchRunnable(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void run()
  {
    this.activity.stopSearchThread();
  }
}
