/*
 * Menu callback for a RecursiveSettingActivity. A reload rebuilds the preference screen and then
 * restores the selected row, and loading changes show or hide loading dialog 60004.
 */
package com.brirevio.LeicaQ.view.setting;

/**
 * Callback implements of settings for update the view
 */
class SettingViewCallback implements MenuCallback {
	
	final RecursiveSettingActivity activity;
	
	/**
	 * Constructor of SettingViewCallback
	 * @param activity 
	 */
	SettingViewCallback(RecursiveSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReloadRequested() {
		this.activity.setPreferenceScreen(this.activity.createPreferenceScreen());
		// Posting, even with zero delay, defers setSelection until after the new screen has been
		// set.
		this.activity.handler.postDelayed(new SelectItemRunnable(this), 0);
	}

	@Override
	public void onLoadingChanged() {
		this.activity.showDialog(60004);
	}

	@Override
	public void onItemsChanged() {
		if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
			// The showing check keeps dismissDialog from throwing for a dialog never shown.
			this.activity.dismissDialog(60004);
		}
	}
}
