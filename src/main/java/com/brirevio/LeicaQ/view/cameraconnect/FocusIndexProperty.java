package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class FocusIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    FocusIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into button3LabelId of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer button3LabelId) {
        super.setValue(button3LabelId);
        presenter.getAccessPoint(presenter.getDefaultIndex()).button3LabelId = button3LabelId;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
