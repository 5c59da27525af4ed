/*
 * Runnable that calls activity.resolveState(5), discards the result and prints any exception
 * instead of letting it escape run.
 */
package com.brirevio.LeicaQ.view.setting;

class DeferredCallRunnable implements Runnable {
	final ImageReceiveActivity activity;
	
	DeferredCallRunnable(ImageReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.resolveState(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
