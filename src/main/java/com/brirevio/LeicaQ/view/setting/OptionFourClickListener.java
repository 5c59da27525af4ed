/*
 * Dialog button listener that forwards every press, whatever the button, to
 * activity.resolveState(4). The result is ignored and exceptions are not caught.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

class OptionFourClickListener implements DialogInterface.OnClickListener {
	final ImageReceiveActivity activity;
	
	OptionFourClickListener(ImageReceiveActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resolveState(4);
	}
}
