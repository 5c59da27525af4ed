/*
 * Cancel button of the receive-image confirmation dialog. A click only asks the owning activity to
 * load state 4, and the subclass's loadState decides what that means.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

/**
 * 取消按钮 (cancel button)
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	
	final DmsWatchPreferenceActivity activity;

	/**
	 * Constructor of CancelClickListener
	 * @param activity 
	 */
	CancelClickListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadState(4);
	}

}
