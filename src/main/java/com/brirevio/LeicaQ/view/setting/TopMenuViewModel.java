/*
 * View model for the top menu bar, holding observable values for a checked flag and the left,
 * right and center labels that TopMenuBinder binds to views. The labels start as empty strings and
 * the flag as false.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ObservableValue;

/**
 * Top menu view model
 */
public class TopMenuViewModel extends SettingMenuViewModel {
	
	/**
	 * checked flag
	 */ 
	public ObservableValue checkedFlag = new ObservableValue(false);
	/**
	 * left label
	 */ 
	public ObservableValue leftLabel = new ObservableValue("");
	/**
	 * right label
	 */ 
	public ObservableValue rightLabel = new ObservableValue("");
	/**
	 * center label
	 */ 
	public ObservableValue centerLabel = new ObservableValue("");
	
	/**
	 * Constructor of TopMenuViewModel
	 * @param context
	 * @param handler
	 * @param callback
	 */
	public TopMenuViewModel(Context context, Handler handler, MenuCallback callback) {
		// Context, handler and callback go unchanged to SettingMenuViewModel.
		super(context, handler, callback);
	}
	
	@Override
	public void release() {
		// Each value's listener is removed before the base release so bound views stop getting
		// updates.
		if (this.checkedFlag != null) { this.checkedFlag.removeListener(); }
		if (this.leftLabel != null) { this.leftLabel.removeListener(); }
		if (this.rightLabel != null) { this.rightLabel.removeListener(); }
		if (this.centerLabel != null) { this.centerLabel.removeListener(); }
		super.release();
	}

}
