/*
 * Observable Wi-Fi flag: setValue stores the value, then copies it into wifiEnabled of access
 * point 0; before any access point is added, that copy throws NullPointerException.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class WifiEnabledProperty extends ObservableValue {
    final CameraConnectController presenter;

    WifiEnabledProperty(CameraConnectController presenter, Boolean initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(Boolean wifiEnabled) {
        super.setValue(wifiEnabled);
        presenter.getAccessPoint(presenter.getDefaultIndex()).wifiEnabled = wifiEnabled;
    }

    /**
     * A value that is not a Boolean throws ClassCastException here.
     */
    @Override
    public void setValue(Object value) {
        setValue((Boolean) value);
    }
}
