/*
 * Turns Wi-Fi callbacks into updates of the shared DlnaService fields wifiConnected and
 * groupOwner, and sends connection and state notifications back through the service.
 * onConnectionResult stores its arguments every time it is called. onStatusChanged acts only when
 * the link state differs from the stored one, so a repeated identical report does nothing.
 */
package com.brirevio.LeicaQ.model.service.events;

import com.brirevio.LeicaQ.model.wifi.WifiCallback;

class ConnectionListener implements WifiCallback {

	final DlnaService service;

	ConnectionListener(DlnaService service) {
		this.service = service;
	}

	@Override
	public void onStatusChanged(final boolean aIsConnected) {
		if (this.service.wifiConnected != aIsConnected) {
			this.service.wifiConnected = aIsConnected;
			if (this.service.wifiConnected) {
				// Connected
				this.service.onConnectionChanged(this.service.isConnected(), /* cIsLostWifi= */true, /* cIsDisConnected= */true);
				this.service.notifyState(0, 1);
			} else {
				// When Wi-Fi drops but this device owns the group, the connection change is still
				// reported, with state (1, 0); otherwise the service's not-connected handling
				// runs.
				if (this.service.groupOwner && !this.service.wifiConnected) {
					this.service.onConnectionChanged(this.service.isConnected(), /* cIsLostWifi= */true, /* cIsDisConnected= */true);
					this.service.notifyState(1, 0);
				} else {
					this.service.handleNotConnected();
				}
			}
		}
	}

	@Override
	public void onConnectionResult(final boolean aIsOwner, final boolean aIsConnected) {
		// Unlike the other callbacks, nothing is compared first, and event 1 or 0 is reported on
		// every call.
		this.service.connectionResultReceived = true;
		this.service.groupOwner = aIsOwner;
		this.service.wifiConnected = aIsConnected;
		if (this.service.wifiConnected) {
			// Connected
			this.service.reportUploadEvent(1);
		} else {
			this.service.reportUploadEvent(0);
		}
	}

	@Override
	public void onGroupResult(final boolean aIsOwner, final boolean aIsGroup) {
		// Proceeds when ownership flips, or on any call reporting an owner of an existing group,
		// even if ownership is unchanged.
		if (this.service.groupOwner != aIsOwner || aIsOwner && aIsGroup) {
			this.service.groupOwner = aIsOwner;
			// With Wi-Fi connected only the owner flag is stored, for later status changes to use.
			if (!this.service.wifiConnected) {
				if (this.service.groupOwner) {
					this.service.onConnectionChanged(this.service.isConnected(), /* cIsLostWifi= */true, /* cIsDisConnected= */true);
					this.service.notifyState(0, 0);
				} else {
					this.service.handleNotConnected();
				}
			}
		}
	}

}
