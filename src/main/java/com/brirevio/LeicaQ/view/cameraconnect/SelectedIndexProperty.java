package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

class SelectedIndexProperty extends ObservableValue {
    final CameraConnectController presenter;

    SelectedIndexProperty(CameraConnectController presenter, Integer initial) {
        super(initial);
        this.presenter = presenter;
    }

    /**
     * Stores the value, then copies it into connectView.logoRes of access point 0. Throws
     * NullPointerException while the list is empty.
     */
    public void setValue(Integer selectedIndex) {
        super.setValue(selectedIndex);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.logoRes = selectedIndex;
    }

    @Override
    public void setValue(Object value) {
        setValue((Integer) value);
    }
}
