/*
 * Observable flag whose setValue stores the value, then copies it into connectView.enabled of
 * access point 0; with no access point added yet, the copy throws NullPointerException.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class EnabledProperty extends ObservableValue {
    final CameraConnectController presenter;

    EnabledProperty(CameraConnectController presenter, Boolean initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(Boolean enabled) {
        super.setValue(enabled);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.enabled = enabled;
    }

    @Override
    public void setValue(Object value) {
        setValue((Boolean) value);
    }
}
