package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class FocusIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    FocusIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into searchAttempts of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer searchAttempts) {
        super.setValue(searchAttempts);
        presenter.getAccessPoint(presenter.getDefaultIndex()).searchAttempts = searchAttempts;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
