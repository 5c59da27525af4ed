/*
 * Key listener that consumes search and back keys on either key action, so the dialog's default
 * key handling never sees them.
 */
package com.brirevio.LeicaQ.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
	}
}
