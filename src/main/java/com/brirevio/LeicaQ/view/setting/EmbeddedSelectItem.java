/*
 * Builds the option list for an embedded select setting in the same way ListSettingItem does, but
 * as a SubmenuItem, so it also gets a target activity. Its types are none of submenu or
 * sp_embeded_tou, so that target is RecursiveSettingActivity. Children whose repository entry is
 * disabled are dropped, and a child with no entry is kept. selectedIndex points at the first kept
 * child whose value matches the current value ignoring case, and values and labels are parallel
 * arrays over the kept children.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmbeddedSelectItem extends SubmenuItem {

	int selectedIndex;

	final SettingMenuViewModel viewModel3;

	List items;

	String[] values;

	String[] labels;

	public EmbeddedSelectItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel3 = viewModel;
        this.items = new ArrayList();
        Iterator iterator = setting.children.iterator();
        while (iterator.hasNext()) {
            ContentFilter item = (ContentFilter) iterator.next();
            ContentItem p = viewModel.settingService.getItem(item.id);
            if (p == null) {
                this.items.add(item);
            } else if (p.enabled) {
                this.items.add(item);
            }
        }
        ContentItem res = viewModel.settingService.getItem(setting.id);
        // Index 0 stays when there is no current value or no child matches, even if no child was
        // kept.
        this.selectedIndex = 0;
        if (!(res == null || res.currentValue == null)) {
            iterator = this.items.iterator();
            while (iterator.hasNext()) {
                ContentFilter curItem = (ContentFilter) iterator.next();
                if (curItem.value.equalsIgnoreCase(res.currentValue)) {
                    this.selectedIndex = this.items.indexOf(curItem);
                    break;
                }
            }
        }
        this.labels = new String[this.items.size()];
        this.values = new String[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            this.values[i] = ((ContentFilter) this.items.get(i)).value;
            this.labels[i] = viewModel.lookupValue(((ContentFilter) this.items.get(i)).labelKey);
        }
    }
}
