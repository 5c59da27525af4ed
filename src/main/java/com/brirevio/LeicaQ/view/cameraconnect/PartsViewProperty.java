/*
 * Observable AnimationStep for the connect view: setValue stores it, writes it into
 * connectView.step of access point 0 and clears that view's connectRequested.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.view.parts.AnimationStep;

class PartsViewProperty extends ObservableValue {
    final CameraConnectController presenter;

    PartsViewProperty(CameraConnectController presenter, AnimationStep initial) {
        super(initial);
        this.presenter = presenter;
    }

    public void setValue(AnimationStep partsView) {
        super.setValue(partsView);
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.step = partsView;
        // Every new step, null included, resets connectRequested to false; this needs an access
        // point at index 0.
        presenter.getAccessPoint(presenter.getDefaultIndex()).connectView.connectRequested = false;
    }

    @Override
    public void setValue(Object value) {
        setValue((AnimationStep) value);
    }
}
