/*
 * An on/off menu row. It starts checked only when the repository's current value equals on
 * ignoring case, and unchecked when there is no entry. setChecked stores the new state and writes
 * on or off through applyToggle.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;

public class ToggleSettingItem extends SettingItem {

	public boolean checked;

	final SettingMenuViewModel viewModel;

	public ToggleSettingItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel = viewModel;
        ContentItem item = viewModel.settingService.getItem(setting.id);
        if (item != null) {
            if (item.currentValue.equalsIgnoreCase("on")) {
                this.checked = true;
            } else {
                this.checked = false;
            }
        } else {
            this.checked = false;
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        this.viewModel.applyToggle(this.setting, checked);
    }
}
