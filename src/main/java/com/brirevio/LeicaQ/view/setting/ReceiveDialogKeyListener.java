package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * receive dialog事件 (consumes search and back keys)
 */
class ReceiveDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of ReceiveDialogKeyListener
	 * @param activity 
	 */
	ReceiveDialogKeyListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
        // Returning true consumes search and back, so the confirmation dialog is left only through
        // its buttons. Other keys pass on.
        return KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
	}

}
