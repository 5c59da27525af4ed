/*
 * Forwards connection callbacks to the CameraConnectActivity. The two NFC detection events and a
 * camera connection each move the activity to the matching ConnectStatus. Progress, message,
 * cancel, retry and dismiss events are ignored.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.view.common.ConnectViewCallback;

class ActivityCallbackAdapter implements ConnectViewCallback {
    final CameraConnectActivity activity;

    ActivityCallbackAdapter(final CameraConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNfcDetected() {
        activity.updateConnectionState(ConnectStatus.NFC_DETECTED, true);
    }

    @Override
    public void onProgress(int done, int total) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onNfcDetected2() {
        activity.updateConnectionState(ConnectStatus.NFC_DETECTED2, true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCameraConnected() {
        // Unlike the NFC events, this passes false as the second argument. The remote share
        // browser opens only after the state is updated.
        activity.updateConnectionState(ConnectStatus.CAMERA_CONNECTED, false);
        activity.openRemoteShareBrowser();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDismiss() {

    }
}
