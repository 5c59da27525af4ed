/*
 * Posted after a playback error. It stops the progress timer before showing dialog 50028, so
 * progress stops updating behind it.
 */
package com.brirevio.LeicaQ.view.smartoperation;

class ErrorDialogTask implements Runnable {
	final ContentPlayerEventListener listener;
	ErrorDialogTask(ContentPlayerEventListener receiver) {
		listener = receiver;
	}
	@Override
	public void run() {
		listener.activity.stopProgressTimer();

		listener.activity.showDialog(50028);
	}
}
