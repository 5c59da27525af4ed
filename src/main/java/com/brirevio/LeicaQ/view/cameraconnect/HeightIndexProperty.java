package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class HeightIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    HeightIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into button4LabelId of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer button4LabelId) {
        super.setValue(button4LabelId);
        presenter.getAccessPoint(presenter.getDefaultIndex()).button4LabelId = button4LabelId;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
