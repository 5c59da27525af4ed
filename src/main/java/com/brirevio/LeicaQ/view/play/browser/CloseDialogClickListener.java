/*
 * Click handler that dismisses dialog 50053, the same id closed by the network list and
 * start-connect handlers.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseDialogClickListener(Activity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(50053);
	}
}
