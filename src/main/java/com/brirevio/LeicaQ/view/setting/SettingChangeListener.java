package com.brirevio.LeicaQ.view.setting;

import android.preference.Preference;

/**
 * Sends a changed on/off or list row to the camera and remembers the row, so the rebuilt screen
 * shows it again.
 */
class SettingChangeListener implements Preference.OnPreferenceChangeListener {

	final RecursiveSettingActivity activity;

	private final SettingItem item;

	SettingChangeListener(RecursiveSettingActivity activity, SettingItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		this.activity.selectedPosition = preference.getOrder();
		if (this.item instanceof ToggleSettingItem) {
			((ToggleSettingItem) this.item).setChecked((Boolean) newValue);
		} else {
			((ListSettingItem) this.item).selectByLabel((String) newValue);
		}
		return true;
	}
}
