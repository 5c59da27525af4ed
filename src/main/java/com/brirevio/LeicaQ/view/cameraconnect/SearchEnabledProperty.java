/*
 * Observable search-enabled flag: setValue stores the value, then copies it into searchEnabled of
 * access point 0, so at least one access point must have been added before it is set.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class SearchEnabledProperty extends ObservableValue {
    final CameraConnectController presenter;

    SearchEnabledProperty(CameraConnectController presenter, Boolean initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(Boolean searchEnabled) {
        super.setValue(searchEnabled);
        presenter.getAccessPoint(presenter.getDefaultIndex()).searchEnabled = searchEnabled;
    }

    @Override
    public void setValue(Object value) {
        setValue((Boolean) value);
    }
}
