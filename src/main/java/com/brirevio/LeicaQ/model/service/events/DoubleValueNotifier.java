/*
 * Runnable that passes a pair of ints to onStatus of the last IndexListener in the service's
 * callbacks list, and does nothing when that list is null or empty.
 */
package com.brirevio.LeicaQ.model.service.events;

import com.brirevio.LeicaQ.model.service.IndexListener;

class DoubleValueNotifier implements Runnable {

	final DlnaService service;
	
	private final int first;
	private final int second;

	DoubleValueNotifier(DlnaService service, final int aFirst,
			final int aSecond) {
		this.service = service;
		this.first = aFirst;
		this.second = aSecond;
	}

	@Override
	public void run() {
		IndexListener cCallback = null;
		// Only the lookup holds callbackLock; onStatus runs after the lock is released.
		synchronized (this.service.callbackLock) {
			if (this.service.callbacks != null && this.service.callbacks.size() > 0) {
				cCallback = this.service.callbacks.get(this.service.callbacks.size() - 1);
			}
		}
		if (cCallback != null) {
			cCallback.onStatus(this.first, this.second);
		}
	}
}
