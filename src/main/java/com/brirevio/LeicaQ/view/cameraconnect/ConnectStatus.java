/*
 * The steps that the connection callbacks pass to the activity's updateConnectionState.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

enum ConnectStatus {
    NOT_WIFI_CONNECTED,
    NFC_DETECTED,
    NFC_DETECTED2,
    NFC_PLEASE_TOUCH,
    NFC_TOUCH_SHARE,
    SEARCHING,
    SEARCH_COMPLETED,
    CONNECTING,
    CAMERA_CONNECTED,
    WAIT_CONNECT_CAMERA_CHANGING,
}
