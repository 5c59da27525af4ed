package com.brirevio.LeicaQ.view.setting;

import android.preference.PreferenceActivity;

/**
 * Restores the selected list position
 */
class SelectItemRunnable implements Runnable {
	
	final SettingViewCallback parent;
	
	/**
	 * Constructor of SelectItemRunnable	
	 * @param parent 
	 */
	SelectItemRunnable(SettingViewCallback parent) {
		this.parent = parent;
	}

	/**
	 * currentActivity must be a PreferenceActivity, or the cast throws ClassCastException.
	 */
	@Override
	public void run() {
		((PreferenceActivity) this.parent.activity.currentActivity).setSelection(this.parent.activity.selectedPosition);
	}
}
