/*
 * Click handler that reads the typed SSID, asks the controller to connect to it, shows dialog
 * 50066 and dismisses the dialog with the given id.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

class SubmitTextClickListener implements View.OnClickListener {
	private final EditText input;
	private final ShareMenuController controller;
	private final Activity activity;
	private final int dialogId;

	SubmitTextClickListener(EditText input, ShareMenuController controller,
			Activity activity, int dialogId) {
		this.input = input;
		this.controller = controller;
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(View v) {
		// The text is passed exactly as typed, empty string included.
		String ssid = input.getText().toString();

		controller.connectWifiWithSsid(ssid);
		activity.showDialog(50066);
		activity.dismissDialog(dialogId);
	}
}
