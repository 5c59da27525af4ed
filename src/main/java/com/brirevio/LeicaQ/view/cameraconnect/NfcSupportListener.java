/*
 * Bridges device selection to the connect flow. A selected CameraState goes straight to
 * screenController.connectCamera with the flag true, while onStop only writes a log line.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.application.DeviceSelectionListener;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.util.AppLog;

class NfcSupportListener implements DeviceSelectionListener
{
  final CameraConnectActivity activity;

  NfcSupportListener(CameraConnectActivity paramCameraConnectActivity)
  {
    this.activity = paramCameraConnectActivity;
  }

  @Override
  public void onDeviceSelected(CameraState paramCameraState)
  {
    AppLog.info("CameraConnectActivity", "INfcSupportListener-OnSuccess()");
    this.activity.screenController.connectCamera(paramCameraState, true);
  }

  @Override
  public void onStop()
  {
    // The log text says OnFailed although the callback is onStop; nothing else happens.
    AppLog.info("CameraConnectActivity", "INfcSupportListener-OnFailed()");
  }
}
