/*
 * Key listener that ImageReceiveActivity attaches to its check-receive dialog. Returning true for
 * the search and back key codes consumes them, and every other key gets default handling.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackSearchKeyListener implements DialogInterface.OnKeyListener {
	final ImageReceiveActivity activity;
	BackSearchKeyListener(ImageReceiveActivity receiver) {
		activity = receiver;
	}
	// swallows search and back so the dialog stays open
	@Override
	public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
		return (KeyEvent.KEYCODE_SEARCH == code || KeyEvent.KEYCODE_BACK == code);
	}
}
