package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.base.ObservableValue;

/**
 * Writes each new value into connectView.textSize of the default access point. The Object overload casts,
 * so a non-Float throws.
 */
class DConfigObserver extends ObservableValue {
	final CameraConnectController presenter;
	DConfigObserver(CameraConnectController presenter, Float value) {
		super(value);
		this.presenter = presenter;
	}

	public void setValue(Float f) {
		super.setValue(f);
		this.presenter.getAccessPoint(this.presenter.getDefaultIndex()).connectView.textSize = f;
	}

	@Override
	public void setValue(Object obj) {
		this.setValue((Float)obj);
	}
}
