/*
 * Adapts the NFC service callback interface to NfcConnectActivity, and most events are ignored. A
 * first one-touch posts NfcFirstTouchTask to the activity's handler. A read result stores the key
 * and address in the activity's nfcController, then either shows dialog 90010 or joins the Wi-Fi
 * network. Both failure callbacks clear the controller's processing flag.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.util.AppLog;

class NfcCallback implements com.brirevio.LeicaQ.model.service.NfcCallback {

    final NfcConnectActivity activity;

    NfcCallback(final NfcConnectActivity owner) {
        activity = owner;
    }

    @Override
    public void onTagDetected() {
    }

    @Override
    public void onFailedInvalidDevice() {
    }

    @Override
    public void onWaitDlgStart() {
    }

    @Override
    public void notifyStatusChanged() {
    }

    @Override
    public void onFailedNotPermitMovie() {
    }

    @Override
    public void onFailedNotPermitNfcUse() {
    }

    @Override
    public void onFailedInvalidData() {
    }

    @Override
    public void onFailedShareInvalidPicture() {
    }

    @Override
    public void onTouchedOtherMovie() {
    }

    @Override
    public void onFinishFirstOneTouch(final long nfcId) {
        // With no handler, the first-touch event is dropped. Posting runs the work later on the
        // handler's thread, where NfcFirstTouchTask reaches the activity through this callback's
        // activity field.
        if (activity.handler != null) {
            activity.handler.post(new NfcFirstTouchTask(this));
        }

    }

    @Override
    public void onShareSuccess(String message, String extra) {
    }

    @Override
    public void onEnableNfc(boolean enabled) {
    }

    @Override
    public void onSuccess(String ip, String ssid, String key, boolean result,
            long id1, long id2, long id3) {
        // The password and device id are stored before result is checked, so a failed read still
        // overwrites them. The ip argument is the value used as the device id.
        activity.nfcController.setPassword(key);
        activity.nfcController.setDeviceId(ip);

        // A failed read shows the invalid-code dialog; a successful one connects using the key and
        // ssid.
        if (!result) {
            activity.showDialog(90010);
        } else {
            activity.nfcController.connectWifi(ssid, key);
        }
    }

    @Override
    public void onFailedFirstTwoTouch() {
        AppLog.debug("NfcSupportActivity", "SetNfcProcessFlg");
        // Same as onFailed: both reset processing with setProcessing(false, false).
        activity.nfcController.setProcessing(false, false);
        AppLog.debug("★ImageAppActivity", "NFC OnFailed");
    }

    @Override
    public void onFailed() {
        AppLog.debug("NfcSupportActivity", "SetNfcProcessFlg");
        activity.nfcController.setProcessing(false, false);
        AppLog.debug("★ImageAppActivity", "NFC OnFailed");
    }

}
