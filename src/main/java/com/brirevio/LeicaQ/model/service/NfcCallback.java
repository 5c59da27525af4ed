package com.brirevio.LeicaQ.model.service;

/**
 * Results of the NFC service (NfcService) for the connect screen. notifyStatusChanged ends the
 * "please wait" phase that onWaitDlgStart begins.
 */
public interface NfcCallback {
    void onEnableNfc(boolean enabled);
    void onFailed();
    void onFailedFirstTwoTouch();
    void onFailedInvalidData();
    void onFailedInvalidDevice();
    void onFailedNotPermitMovie();
    void onFailedNotPermitNfcUse();
    void onFailedShareInvalidPicture();
    void onFinishFirstOneTouch(long timeMillis);
    void onShareSuccess(String ssid, String passphrase);
    void onSuccess(String name, String address, String wpsPin, boolean connectable, long timeout, long timeoutId, long foo);
    void onTagDetected();
    void onTouchedOtherMovie();
    void notifyStatusChanged();
    void onWaitDlgStart();
}
