/*
 * OK button of the secondary dialog. The click runs no code of its own, so pressing it only closes
 * the dialog, as AlertDialog buttons do by default.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

/**
 * 确认按钮 (OK button)
 */
class OkClickListener implements DialogInterface.OnClickListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of OkClickListener
	 * @param activity 
	 */
	OkClickListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
