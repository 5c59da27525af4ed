package com.brirevio.LeicaQ.view.play.browser;

/**
 * Events of MainBrowserViewModel for the browser screen: temperature warnings, the camera
 * connection, a blocked group item, select mode and a cancel request while an operation runs.
 */
interface MainBrowserListener {
    void onTemperatureAlert(String level);
    void onConnectStart();
    void onConnectEnd();
    void onConnectRequired();
    void onItemBlocked();
    void showProgress();
    void hideProgress();
    void onCancelRequested();
}
