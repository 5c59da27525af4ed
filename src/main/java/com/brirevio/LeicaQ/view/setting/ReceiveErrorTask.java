/*
 * Posted for change code 207. It passes state 15 to the activity's resolveState on the handler's
 * thread.
 */
package com.brirevio.LeicaQ.view.setting;

class ReceiveErrorTask implements Runnable {
	final ImageReceiveActivity activity;
	ReceiveErrorTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		activity.resolveState(15);						
	}
}
