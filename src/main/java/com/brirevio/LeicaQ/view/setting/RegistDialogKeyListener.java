package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 注册dialog按钮事件 (key events of the regist dialog)
 */
class RegistDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of RegistDialogKeyListener
	 * @param activity 
	 */
	RegistDialogKeyListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
        // Back and search are consumed. With outside touches disabled, the user cannot dismiss the
        // progress dialog.
        return KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
	}

}
