/*
 * An EmbeddedSettingItem that buildMenuItems creates only for the sp_embeded_warn_lens_out setting
 * type.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;

public class EmbeddedWarningItem extends EmbeddedSettingItem {

	final SettingMenuViewModel viewModel2;

	public EmbeddedWarningItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel2 = viewModel;
    }
}
