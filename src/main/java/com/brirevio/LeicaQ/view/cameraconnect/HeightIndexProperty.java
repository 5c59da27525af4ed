package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class HeightIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    HeightIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into connectAttempts of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer connectAttempts) {
        super.setValue(connectAttempts);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectAttempts = connectAttempts;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
