package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class SecondaryIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    SecondaryIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into the button1LabelId field of access point 0. Needs at least
     * one access point.
     */
    public void setValue(Integer button1LabelId) {
        super.setValue(button1LabelId);
        presenter.getAccessPoint(presenter.getDefaultIndex()).button1LabelId = button1LabelId;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
