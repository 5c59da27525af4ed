/*
 * Posted for watcher event 1. It reports state 1, then closes the options menu. Any exception is
 * printed and not rethrown on the handler's thread.
 */
package com.brirevio.LeicaQ.view.setting;

class ReceiveStartTask implements Runnable {
	final ImageReceiveActivity activity;
	ReceiveStartTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		try {
			activity.resolveState(1);
			activity.closeOptionsMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
