package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class BrightnessProperty extends ObservableValue {
    final CameraConnectController presenter;

    BrightnessProperty(CameraConnectController presenter, Float initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into connectView.arcWidth of access point 0. Needs at
     * least one access point.
     */
    public void setValue(Float brightness) {
        super.setValue(brightness);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.arcWidth = brightness;
    }

    @Override
    public void setValue(Object value) {
        setValue((Float) value);
    }
}
