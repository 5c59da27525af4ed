/*
 * Confirmation handler that removes dialog 50031, shows dialog 50010 in its place and tells the
 * controller to cancel the send.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

import com.brirevio.LeicaQ.view.parts.ConfirmListener;

class DialogDismissedCallback implements ConfirmListener {
	private final Activity activity;
	private final ShareMenuController controller;

	DialogDismissedCallback(Activity activity, ShareMenuController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onConfirmed() {
		// Removing, not dismissing, discards the dialog so a later show rebuilds it.
		activity.removeDialog(50031);
		activity.showDialog(50010);
		controller.cancelSend();
	}
}
