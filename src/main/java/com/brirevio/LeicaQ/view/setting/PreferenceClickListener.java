package com.brirevio.LeicaQ.view.setting;

import android.preference.Preference;

/**
 * Opens the submenu on click and finishes the activity if it cannot be opened
 */
class PreferenceClickListener implements Preference.OnPreferenceClickListener {

	final RecursiveSettingActivity activity;

	/** Prepare to open action */
	private SubmenuItem checker;

	/**
	 * Constructor of PreferenceClickListener
	 * 
	 * @param activity
	 * @param prepare
	 */
	PreferenceClickListener(RecursiveSettingActivity activity, SubmenuItem prepare) {
		this.activity = activity;
		this.checker = prepare;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// A false result from openWith finishes this activity. The click is always reported as
		// handled.
		if (!this.checker.openWith(activity.currentActivity, activity.resultExtras)) {
			this.activity.finish();
		}

		return true;
	}

}
