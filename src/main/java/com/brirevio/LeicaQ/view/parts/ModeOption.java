/*
 * One selectable option of the current ModeItem, holding a ModeSetting's id, a label from
 * ConnectionHelper.getExtra and the setting itself. Only the id and the setting can be read back.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.model.data.ModeSetting;

public class ModeOption {
    private int id;
    private String label;
    private ModeSetting item;
    final ModeSelectorPart owner;

    ModeOption(ModeSelectorPart owner, int id, String label, ModeSetting item) {
        this.owner = owner;
        this.id = id;
        this.label = label;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public ModeSetting getItem() {
        return item;
    }
}
