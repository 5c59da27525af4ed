/*
 * Runs on the activity's callback handler after a viewport change and refreshes the shown progress
 * through updateProgress.
 */
package com.brirevio.LeicaQ.view.smartoperation;

class ProgressUpdateTask implements Runnable {
	final ContentPlayerProgressListener listener;
	ProgressUpdateTask(ContentPlayerProgressListener receiver) {
		listener = receiver;
	}
	@Override
	public void run() {
		listener.activity.updateProgress();
	}
}
