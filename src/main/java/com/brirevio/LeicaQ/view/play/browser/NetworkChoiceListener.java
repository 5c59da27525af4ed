/*
 * Handles the confirm button of a network choice dialog: it shows dialog 50052, closes the choice
 * dialog and compares the label at BrowserDialogs.selectedNetworkIndex, set by
 * ChoiceSelectListener, with the pm_msg_network_3g string.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirevio.LeicaQ.R;

class NetworkChoiceListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final CharSequence[] items;
	private final ShareMenuController controller;

	NetworkChoiceListener(Activity activity, CharSequence[] items,
			ShareMenuController controller) {
		this.activity = activity;
		this.items = items;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(50052);
		dialog.dismiss();
		// Matched by label text, so selectedNetworkIndex must be a valid index into items.
		if (items[BrowserDialogs.selectedNetworkIndex]
				.equals(activity.getResources().getString(
						R.string.pm_msg_network_3g))) {
			// In access-point mode a ConnectWaitTask thread does the waiting and removes dialog
			// 50052 itself; otherwise the dialog is removed at once.
			if (controller.isWifiApMode()) {
				Thread th = new Thread(new ConnectWaitTask(this, controller,
						activity));
				th.start();
			} else {
				controller.dismissDialog();
				activity.removeDialog(50052);
			}
		} else {
			// Any other choice sets the Wi-Fi state only outside access-point mode, then starts
			// the connect thread; dialog 50052 is not removed here.
			if (!controller.isWifiApMode())
				controller.setWifiState(true, false);
			controller.startConnectThread();
		}
	}
}
