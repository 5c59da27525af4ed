package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class LevelProperty extends ObservableValue {
    final CameraConnectController presenter;

    LevelProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into connectView.arcColor of access point 0. Needs at least
     * one access point.
     */
    public void setValue(Integer level) {
        super.setValue(level);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.arcColor = level;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
