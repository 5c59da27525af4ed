package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class DisplayIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    DisplayIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into button2LabelId of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer button2LabelId) {
        super.setValue(button2LabelId);
        presenter.getAccessPoint(presenter.getDefaultIndex()).button2LabelId = button2LabelId;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
