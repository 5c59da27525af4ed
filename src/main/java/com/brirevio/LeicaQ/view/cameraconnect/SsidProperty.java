package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class SsidProperty extends ObservableValue {
    final CameraConnectController presenter;

    SsidProperty(CameraConnectController presenter, String initial) {
        super(initial);
        this.presenter = presenter;
    }

    @Override
    public void setValue(Object value) {
        setValue((String) value);
    }

    /**
     * Stores the SSID, then copies it into connectView.text of access point 0. Needs at least one
     * access point.
     */
    public void setValue(String ssid) {
        super.setValue(ssid);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.text = ssid;
    }
}
