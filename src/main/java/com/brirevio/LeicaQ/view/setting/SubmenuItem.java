/*
 * A menu row that opens another settings screen. The constructor picks the target activity from
 * the node type. openWith makes this node the repository's current setting, then starts that
 * activity for a result with request code 7 and the StartActivityByMenu extra.
 */
package com.brirevio.LeicaQ.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirevio.LeicaQ.model.data.ContentFilter;

public class SubmenuItem extends SettingItem {

	public boolean hasDetail = false;

	public boolean hasHelp = false;

	public boolean hasWarning = false;

	public boolean hasNote = false;

	final SettingMenuViewModel viewModel;

	public Class targetActivity;

	public SubmenuItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel = viewModel;
        // Only sp_embeded_tou opens MenuTermsActivity; submenu and every other type open
        // RecursiveSettingActivity.
        if (setting.type.equalsIgnoreCase("submenu")) {
            this.targetActivity = RecursiveSettingActivity.class;
        } else if (setting.type.equalsIgnoreCase("sp_embeded_tou")) {
            this.targetActivity = MenuTermsActivity.class;
        } else {
            this.targetActivity = RecursiveSettingActivity.class;
        }
    }

	private boolean canOpen(Bundle savedState) {
        return this.targetActivity != null;
    }

	public boolean open(Context activity) {
        return openWith(activity, null);
    }

	/**
	 * The context must be an Activity because of the cast below, and savedState has no effect on
	 * the result.
	 */
	public boolean openWith(Context activity, Bundle savedState) {
        if (!canOpen(savedState)) {
            return false;
        }
        if (this.targetActivity != null) {
            ((SettingMenuViewModel) this.viewModel).settingService.setCurrentSetting(this.setting);
            Intent intent = new Intent(activity, this.targetActivity);
            intent.putExtra("StartActivityByMenu", true);
            ((Activity) activity).startActivityForResult(intent, 7);
        }
        return true;
    }
}
