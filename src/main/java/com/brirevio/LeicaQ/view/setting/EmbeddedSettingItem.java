/*
 * A SettingItem created for the embedded self-shot, guideline and geo cases of
 * SettingMenuViewModel.buildMenuItems.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;

public class EmbeddedSettingItem extends SettingItem {

	final SettingMenuViewModel viewModel;

    public EmbeddedSettingItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel = viewModel;
    }
}
