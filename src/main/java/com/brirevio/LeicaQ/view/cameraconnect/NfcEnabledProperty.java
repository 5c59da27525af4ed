/*
 * Observable NFC flag: setValue stores the value, then copies it into nfcEnabled of access point
 * 0; with no access point added yet, getAccessPoint returns null and the copy throws.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class NfcEnabledProperty extends ObservableValue {
    final CameraConnectController presenter;

    NfcEnabledProperty(CameraConnectController presenter, Boolean initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(Boolean nfcEnabled) {
        super.setValue(nfcEnabled);
        presenter.getAccessPoint(presenter.getDefaultIndex()).nfcEnabled = nfcEnabled;
    }

    @Override
    public void setValue(Object value) {
        setValue((Boolean) value);
    }
}
