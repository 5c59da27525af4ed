package com.brirevio.LeicaQ.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Click handler that dismisses its dialog before finishing the activity given at construction,
 * whichever button was pressed.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
