/*
 * OK button of the not-available dialog. It reports state 6 and leaves closing the dialog to the
 * alert dialog's default button handling.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

class ReceiveOkClickListener implements DialogInterface.OnClickListener {
	final ImageReceiveActivity activity;
	ReceiveOkClickListener(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resolveState(6);						
	}
}
