package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class DisplayIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    DisplayIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into nfcAttempts of access point 0. Needs at least one
     * access point.
     */
    public void setValue(Integer nfcAttempts) {
        super.setValue(nfcAttempts);
        presenter.getAccessPoint(presenter.getDefaultIndex()).nfcAttempts = nfcAttempts;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
