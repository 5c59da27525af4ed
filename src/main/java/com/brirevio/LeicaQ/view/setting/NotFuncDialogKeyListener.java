/*
 * Key listener of the secondary dialog. Returning true for the search and back keys consumes them
 * so they do not cancel the dialog, while other keys keep their default handling.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NotFuncDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of NotFuncDialogKeyListener
	 * @param activity 
	 */
	NotFuncDialogKeyListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
        return KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
	}

}
