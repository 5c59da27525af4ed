/*
 * Single callback added and removed through DeviceService's StateListener methods.
 */
package com.brirevio.LeicaQ.model.service;

public interface StateListener {
    void onConnecting(boolean showProgress);
}
