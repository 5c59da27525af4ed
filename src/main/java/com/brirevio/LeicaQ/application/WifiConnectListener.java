/*
 * Three-way outcome of a Wi-Fi connect attempt, reported by runWifiConnect or
 * runWifiConnectWithKey.
 */
package com.brirevio.LeicaQ.application;

public interface WifiConnectListener {
    void onSuccess();

    void onFailure();

    void onUnknown();
}
