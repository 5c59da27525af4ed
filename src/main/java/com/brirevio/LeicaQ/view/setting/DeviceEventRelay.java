package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;

/**
 * Relays device service events to the activity
 */
class DeviceEventRelay implements DeviceListener {

	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of DeviceEventRelay
	 * 
	 * @param activity
	 */
	DeviceEventRelay(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	/**
	 * DLNA event callback method
	 */
	@Override
	public void onDlnaChanged(DlnaChangeSet changeSet) {
		// DLNA changes are forwarded unchanged to the activity.
		this.activity.onDlnaEvent(changeSet);
	}

	/**
	 * Camera event callback method
	 */
	@Override
	public void onCameraEvent(CamEvent event) {
		// An invalid event gives connected false and address -1. Any other event gives connected
		// true and its value as address.
		boolean connected = !CamEvent.isValid(event);
		int address;
		if (connected) {
			connected = false;
			address = -1;
		} else {
			connected = true;
			address = event.getEventType();
		}
		this.activity.onCameraStateChanged(event, connected, address);
	}

}
