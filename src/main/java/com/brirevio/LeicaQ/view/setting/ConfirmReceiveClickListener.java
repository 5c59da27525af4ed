package com.brirevio.LeicaQ.view.setting;

import android.content.DialogInterface;

/**
 * OK button of the receive image confirmation dialog
 */
class ConfirmReceiveClickListener implements DialogInterface.OnClickListener {
	
	final DmsWatchPreferenceActivity activity;
	
	/**
	 * Constructor of ConfirmReceiveClickListener	
	 * @param activity 
	 */
	ConfirmReceiveClickListener(DmsWatchPreferenceActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming loads state 3. Cancel in the same dialog loads state 4 instead.
		this.activity.loadState(3);
	}

}
