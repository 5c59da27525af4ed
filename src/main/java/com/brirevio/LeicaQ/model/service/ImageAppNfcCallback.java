package com.brirevio.LeicaQ.model.service;

/**
 * Tag-level NFC events of the application's connect screen (application.NfcCallback).
 */
public interface ImageAppNfcCallback {
    void onConnected();
    void onDisconnected();
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onRead();
    void onWrite();
    void onClose();
    void onFirstTouch(long nfcId);
    void onTextReceived(String message, String extra);
    void onEnabledChanged(boolean enabled);
    void onNfcDataRead(String ip, String key, String ssid, boolean result, long id1, long id2, long id3);
    void onNfcError();
    void onNfcFailed();
}
