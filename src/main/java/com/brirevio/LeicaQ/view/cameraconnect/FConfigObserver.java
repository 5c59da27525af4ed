package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

/**
 * Writes each new value into connectView.baseAngle of the default access point. The Object overload casts,
 * so a non-Integer throws.
 */
class FConfigObserver extends ObservableValue {
	final CameraConnectController presenter;
	FConfigObserver(CameraConnectController presenter, Integer value) {
		super(value);
		this.presenter = presenter;
	}

	public void setValue(Integer i) {
		super.setValue(i);
		this.presenter.getAccessPoint(this.presenter.getDefaultIndex()).connectView.baseAngle = i;
	}

	@Override
	public void setValue(Object obj) {
		this.setValue((Integer)obj);
	}
}
