package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

/**
 * Writes each new value into connectView.textColor of the default access point. The Object overload
 * casts, so a non-Integer throws.
 */
class NConfigObserver extends ObservableValue {
	final CameraConnectController presenter;
	NConfigObserver(CameraConnectController presenter, Integer value) {
		super(value);
		this.presenter = presenter;
	}

	public void setValue(Integer i) {
		super.setValue(i);
		this.presenter.getAccessPoint(this.presenter.getDefaultIndex()).connectView.textColor = i;
	}

	@Override
	public void setValue(Object obj) {
		this.setValue((Integer)obj);
	}
}
