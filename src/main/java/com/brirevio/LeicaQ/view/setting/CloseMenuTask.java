/*
 * Posted to the activity's handler for change code 202. It closes the options menu, then reports
 * state 12 to resolveState.
 */
package com.brirevio.LeicaQ.view.setting;

class CloseMenuTask implements Runnable {
	final ImageReceiveActivity activity;
	CloseMenuTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		activity.closeOptionsMenu();
		activity.resolveState(12);
	}
}
