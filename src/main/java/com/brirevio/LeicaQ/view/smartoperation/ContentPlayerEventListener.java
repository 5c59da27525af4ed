/*
 * Relays player callbacks to ContentPlayerActivity. Position, state and error callbacks are posted
 * as tasks to the activity's callback handler, and those posts, like end-of-playback and
 * fatal-error handling, are skipped once the activity is finishing. A stop always refreshes
 * progress, releases the player and resets the activity's player state. A fatal error clears
 * stored playback data and kills the whole process.
 */
package com.brirevio.LeicaQ.view.smartoperation;

import android.content.Context;
import android.os.Process;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;

class ContentPlayerEventListener implements PlayerCallback {
	final ContentPlayerActivity activity;
	ContentPlayerEventListener(ContentPlayerActivity receiver) {
		activity = receiver;
	}
	@Override
	public void onPlaybackEnd() {
		if (activity.isFinishing() == false) {
			activity.stopProgressTimer();
		}
	}
	@Override
	public void onPositionChanged(int origin) {
		if (activity.isFinishing() == false) {
			activity.callback.post(new PositionUpdateTask(this, origin));
		}
	}
	@Override
	public void onPlaybackStopped(int origin, int reason) {
		// Takes one last progress reading before the timer stops. The player is released before
		// its state is reset.
		activity.updateProgress();
		activity.stopProgressTimer();
		if (activity.player != null) {
			activity.player.release();
		}
		activity.resetPlayerState();
	}
	@Override
	public void onDlnaStatus(DlnaChangeSet changeSet) {
		activity.handleDlnaStatus(changeSet);
	}
	@Override
	public void onFatalError(Exception origin) {
		if (activity.isFinishing() == false) {
			ContentPlayerActivity.clearPlaybackData((Context) activity.context, true);
			Process.killProcess(Process.myPid());
		}
	}
	@Override
	public void onQualityChanged(String origin) {
		// Matching ignores case: "high" shows dialog 30002, "assert" shows 90043, and any other
		// value shows nothing. A null origin throws.
		if (origin.equalsIgnoreCase("high")) {
			activity.showDialog(30002);
		} else if (origin.equalsIgnoreCase("assert")) {
			activity.showDialog(90043);
		}
	}
	@Override
	public void onClose() {
		activity.finish();
	}
	@Override
	public void onStateChanged(int origin) {
		if (activity.isFinishing() == false) {
			activity.callback.post(new StateUpdateTask(this, origin));
		}
	}
	@Override
	public void onPlaybackError(int origin, int reason) {
		if (activity.isFinishing() == false) {
			activity.callback.post(new ErrorDialogTask(this));
		}
	}
}
