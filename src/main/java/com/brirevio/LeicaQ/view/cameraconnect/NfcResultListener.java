/*
 * Receives NFC connection results and turns each one into an activity action. Every callback first
 * logs under the CameraConnectActivity tag. It then shows a numbered dialog, resets Wi-Fi state,
 * or hands data on to the activity's connect, share or touch handlers. Callbacks with nothing
 * beyond the log still exist to satisfy NfcCallback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.service.NfcCallback;
import com.brirevio.LeicaQ.util.AppLog;

class NfcResultListener implements NfcCallback
{
  final CameraConnectActivity activity;

  NfcResultListener(CameraConnectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onEnableNfc(boolean active)
  {
    AppLog.info("CameraConnectActivity",
            String.format("INfcResultListener-OnEnableNfc(%b)", new Object[] { Boolean.valueOf(active) }));

    // paused is set to true whatever the flag is; only searchActive follows the argument.
    this.activity.searchActive = active;
    this.activity.paused = true;
  }

  @Override
  public void onFailed()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailed()");
    this.activity.resetWifiState();
  }

  @Override
  public void onFailedFirstTwoTouch()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedFirstTwoTouch()");
    // The order is fixed: Wi-Fi state is reset, then the NFC screen is set with this class's name
    // and value 5, and only then is dialog 90011 shown.
    this.activity.resetWifiState();
    this.activity.setNfcScreen(getClass().getName(), (byte) 5);
    this.activity.showDialogSafe(90011);
  }

  @Override
  public void onFailedInvalidData()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedInvalidData()");
    // The invalid-data, invalid-device, movie, NFC-use and picture failures each only log and show
    // their own dialog id, without resetting Wi-Fi.
    this.activity.showDialogSafe(90024);
  }

  @Override
  public void onFailedInvalidDevice()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedInvalidDevice()");
    this.activity.showDialogSafe(90025);
  }

  @Override
  public void onFailedNotPermitMovie()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedNotPermitMovie()");
    this.activity.showDialogSafe(90017);
  }

  @Override
  public void onFailedNotPermitNfcUse()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedNotPermitNfcUse()");
    this.activity.showDialogSafe(90023);
  }

  @Override
  public void onFailedShareInvalidPicture()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFailedShareInvalidPicture()");
    this.activity.showDialogSafe(90027);
  }

  @Override
  public void onFinishFirstOneTouch(long timeMillis)
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnFinishFirstOneTouch()");
    this.activity.startNfcTouch();
  }

  @Override
  public void onShareSuccess(String ssid, String passphrase)
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnShareSuccess()");
    // ssid and passphrase pass unchanged to onNfcShare.
    this.activity.onNfcShare(ssid, passphrase);
  }

  @Override
  public void onSuccess(String name, String address, String wpsPin, boolean connectable, long timeout, long timeoutId, long foo)
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnSuccess()");
    // Only name, address, wpsPin and connectable reach onNfcConnect; the three long arguments go
    // no further.
    this.activity.onNfcConnect(name, address, wpsPin, connectable);
  }

  @Override
  public void onTagDetected()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnTagDetected()");
  }

  @Override
  public void onTouchedOtherMovie()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnTouchedOtherMovie()");
    // Both processing flags are cleared on nfcController before refresh, so the refresh runs with
    // them false.
    this.activity.nfcController.setProcessing(false, false);
    this.activity.nfcController.refresh();
  }

  @Override
  public void notifyStatusChanged()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnWaitDlgEnd()");
  }

  @Override
  public void onWaitDlgStart()
  {
    AppLog.info("CameraConnectActivity", "INfcResultListener-OnWaitDlgStart()");
  }
}
