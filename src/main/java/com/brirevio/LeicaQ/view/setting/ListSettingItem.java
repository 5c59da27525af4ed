/*
 * Turns a select-type setting into a list of options, one of which can be chosen by its label. The
 * constructor filters the setting's children through the repository, finds the currently selected
 * child and fills the parallel values and labels arrays. selectByLabel writes the chosen child
 * back through the view model and moves selectedIndex. The constructor calls settingService, so
 * the view model must already hold a repository.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListSettingItem extends SettingItem {

	int selectedIndex;

	final SettingMenuViewModel viewModel;

	List items;

	String[] values;

	String[] labels;

	ListSettingItem(SettingMenuViewModel viewModel, ContentFilter setting) {
        super(viewModel, setting);
        this.viewModel = viewModel;
        this.items = new ArrayList();
        Iterator iterator = setting.children.iterator();
        while (iterator.hasNext()) {
            ContentFilter item = (ContentFilter) iterator.next();
            ContentItem cur = viewModel.settingService.getItem(item.id);
            // A child without a repository entry counts as enabled; only an entry whose enabled
            // flag is false drops it.
            if (cur == null) {
                this.items.add(item);
            } else if (cur.enabled) {
                this.items.add(item);
            }
        }
        ContentItem res = viewModel.settingService.getItem(setting.id);
        this.selectedIndex = 0;
        // Example: children with the values on, a disabled one, and off, with the current value
        // OFF, give items [on, off] and selectedIndex 1.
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

	public void selectByLabel(String label) {
        // The first label that matches ignoring case wins. If nothing matches, no write is sent
        // and selectedIndex is unchanged.
        for (int i = 0; i < this.labels.length; i++) {
            if (this.labels[i].equalsIgnoreCase(label)) {
                this.viewModel.applyOption((ContentFilter) this.items.get(i), this.viewModel.eventListener);
                this.selectedIndex = i;
                return;
            }
        }
    }
}
