package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

import java.util.List;

class CameraListProperty extends ObservableValue {
    final CameraConnectController presenter;

    CameraListProperty(CameraConnectController presenter, List initial) {
        super(initial);
        this.presenter = presenter;
    }

    @Override
    public void setValue(Object value) {
        setValue((List) value);
    }

    /**
     * Stores the list, then copies it into connectView.iconIds of access point 0. Needs at
     * least one access point.
     */
    public void setValue(List cameras) {
        super.setValue(cameras);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.iconIds = cameras;
    }
}
