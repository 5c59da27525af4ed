package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

/**
 * 取消事件 (cancel event of the regist dialog)
 */
class RegistDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of RegistDialogCancelListener
	 * @param activity 
	 */
	RegistDialogCancelListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancelling takes no action: no state is loaded and the activity is not finished.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
