/*
 * Observable connect-enabled flag: setValue stores the value, then copies it into connectEnabled
 * of the access point at getDefaultIndex, which must already exist, or getAccessPoint returns null
 * and the write throws.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class ConnectEnabledProperty extends ObservableValue {
    final CameraConnectController presenter;

    ConnectEnabledProperty(CameraConnectController presenter, Boolean initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(Boolean connectEnabled) {
        super.setValue(connectEnabled);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectEnabled = connectEnabled;
    }

    @Override
    public void setValue(Object value) {
        setValue((Boolean) value);
    }
}
