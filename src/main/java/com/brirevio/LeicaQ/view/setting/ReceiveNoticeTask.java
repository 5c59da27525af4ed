/*
 * Posted for each added change code 401 while the camera is in mode 2. It reports state 13 to
 * resolveState.
 */
package com.brirevio.LeicaQ.view.setting;

class ReceiveNoticeTask implements Runnable {
	final ImageReceiveActivity activity;
	ReceiveNoticeTask(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void run() {
		activity.resolveState(13);						
	}
}
