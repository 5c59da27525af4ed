/*
 * The base menu row for one setting node. It keeps the node, resolves its display label through
 * lookupValue and uses the node id, not its value, as value.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;

public class SettingItem {

	public ContentFilter setting;

    public String label;

    public String value;

    final SettingMenuViewModel owner;

    public SettingItem(SettingMenuViewModel owner, ContentFilter setting) {
        this.owner = owner;
        this.setting = setting;
        this.label = owner.lookupValue(setting.labelKey);
        this.value = setting.id;
    }
}
