/*
 * Entry in ModeSelectorPart's item list that pairs a numeric id, a display label and a
 * DeviceRecord whose tags become the item's options. When settings is null, as in every item
 * ModeSelectorPart builds, the item has no options.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.model.data.DeviceRecord;

public class ModeItem {
    private int id;
    private String label;
    private DeviceRecord settings;
    final ModeSelectorPart owner;

    public ModeItem(ModeSelectorPart owner, int id, String label, DeviceRecord settings) {
        this.owner = owner;
        this.id = id;
        this.label = label;
        this.settings = settings;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public DeviceRecord getSettings() {
        return settings;
    }
}
