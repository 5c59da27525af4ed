/*
 * Settings screen whose top menu lives in a TopMenuViewModel and is drawn by a TopMenuBinder.
 * onCreate builds both, and onResume rebinds and resets the labels. The left top-menu handler
 * finishes the screen, and the right one toggles a flag and its label.
 */
package com.brirevio.LeicaQ.view.setting;

import android.os.Bundle;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;

public class MenuSettingActivity extends RecursiveSettingActivity {
	protected TopMenuViewModel settings;

	private TopMenuBinder helper;
	
	protected void refreshMenu() {
		if(settings == null) return;
		helper.bind(this, settings);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ModelManager.openLauncher(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_setting);
		
		settings = new TopMenuViewModel(this, menuRoot, new SettingViewCallback(this));
		helper = new TopMenuBinder();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		refreshMenu();
		
		settings.leftLabel.setValue("");
        // The flag is inverted on each resume rather than set, and the cast expects the stored
        // value to be a Boolean.
        settings.checkedFlag.setValue(!((Boolean) settings.checkedFlag.getValue()));
        settings.rightLabel.setValue(!((Boolean) settings.checkedFlag.getValue()) ? "" : "");
        settings.centerLabel.setValue(getString(R.string.setup_menu));
	}
	
	public void onTopMenuLeftClick(View view){
		// Without resultExtras the click does nothing, not even finish.
		if(resultExtras == null) return;
		resultExtras.putBoolean("FromMenuSetting", true);
		finish();
    }
    
    public void onTopMenuRightClick(View view){
    	if(settings == null) return;
        settings.checkedFlag.setValue(!((Boolean) settings.checkedFlag.getValue()));
        // The label follows the new flag: false to true gives "LV Photo", and true to false gives
        // "LV Video".
        settings.rightLabel.setValue(!((Boolean) settings.checkedFlag.getValue()) ? "LV Video" : "LV Photo");
        settings.centerLabel.setValue("Menu");
    }
}
