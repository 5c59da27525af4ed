/*
 * Dialog button that dismisses the dialog, runs stopPlayback on the UI thread, then starts a new
 * thread that stops the player through StopPlaybackTask.
 */
package com.brirevio.LeicaQ.view.smartoperation;

import android.content.DialogInterface;

class StopClickListener implements DialogInterface.OnClickListener {
	final ContentPlayerActivity activity;
	StopClickListener(ContentPlayerActivity receiver) {
		activity = receiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stopPlayback();
		new Thread(new StopPlaybackTask(this)).start();
	}
}
