/*
 * Holds a boolean and applies each change as the selected state of the owning ImageButtonHolder's
 * button, skipping the call while the button is null.
 */
package com.brirevio.LeicaQ.view.parts;

class SelectedBinding extends com.brirevio.LeicaQ.base.ValueBox {

    SelectedBinding(ImageButtonHolder owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applySelected(Boolean selected) {
        if (owner.button != null) {
            owner.button.setSelected(selected);
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applySelected(bool);
    }

    final ImageButtonHolder owner;
}
