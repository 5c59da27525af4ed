/*
 * Callbacks a live view model uses to report autofocus, shutter, recording, service connection,
 * shot count and error events to its listener.
 */
package com.brirevio.LeicaQ.view.liveview;

public interface LiveViewControlListener {
    void startAutoFocus();

    void onNoShotsLeft(int reason);
    void onServiceConnected();
    void onServiceDisconnected();
    void onServiceFailed();
    void onServiceTimedOut();
    void onAfAreaInvalid();

    void stopAutoFocus();

    void onError(int errorCode);

    void startRecording();

    void setRecordingMode(int recordingMode);

    void onShutterPressed();

    void onShutterReleased();
}
