/*
 * Runs on its own thread and calls stop on the activity's player as found when the thread runs.
 */
package com.brirevio.LeicaQ.view.smartoperation;

class StopPlaybackTask implements Runnable {
	final StopClickListener listener;
	StopPlaybackTask(StopClickListener receiver) {
		listener = receiver;
	}
	@Override
	public void run() {
		listener.activity.player.stop();
	}
}
