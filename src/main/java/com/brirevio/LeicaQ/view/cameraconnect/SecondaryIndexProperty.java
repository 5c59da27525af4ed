package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class SecondaryIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    SecondaryIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into the attempts field of access point 0. Needs at least
     * one access point.
     */
    public void setValue(Integer attempts) {
        super.setValue(attempts);
        presenter.getAccessPoint(presenter.getDefaultIndex()).attempts = attempts;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
