/*
 * Runnable that passes one int to onEvent of the last IndexListener in the service's callbacks
 * list, and does nothing when that list is null or empty.
 */
package com.brirevio.LeicaQ.model.service.events;

import com.brirevio.LeicaQ.model.service.IndexListener;

class SingleValueNotifier implements Runnable {

	final DlnaService service;

	private final int value;

	SingleValueNotifier(DlnaService service, final int aValue) {
		this.service = service;
		this.value = aValue;
	}

	@Override
	public void run() {
		IndexListener cCallback = null;
		// The listener is fetched under callbackLock and called after the lock is released.
		synchronized (this.service.callbackLock) {
			if (this.service.callbacks != null && this.service.callbacks.size() > 0) {
				cCallback = this.service.callbacks.get(this.service.callbacks.size() - 1);
			}
		}
		if (cCallback != null) {
			cCallback.onEvent(this.value);
		}
	}
}
