/*
 * Runnable that sends a report command to one camera. When run, it builds a new CamCommander for
 * the stored device's host and calls report.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;

class ReportRunnable implements Runnable
{
  private final CameraState device;
  final CameraConnectActivity activity;

  ReportRunnable(CameraConnectActivity paramCameraConnectActivity, CameraState deviceState)
  {
    this.activity = paramCameraConnectActivity;
    this.device = deviceState;
  }

  @Override
  public void run()
  {
    // A null device makes the run do nothing.
    if(this.device != null) {
      new CamCommander(this.device.host).report();
    }
  }
}
