/*
 * Dialog button handler that dismisses the dialog explicitly, then finishes the activity, which is
 * the same path the player's onClose takes.
 */
package com.brirevio.LeicaQ.view.smartoperation;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final ContentPlayerActivity activity;
	ExitClickListener(ContentPlayerActivity receiver) {
		activity = receiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
