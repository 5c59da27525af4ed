/*
 * Holds a boolean and applies each change as the focusable state of the owning ImageButtonHolder's
 * button, skipping the call while no button is set.
 */
package com.brirevio.LeicaQ.view.parts;

class FocusableBinding extends com.brirevio.LeicaQ.base.ValueBox {

    FocusableBinding(ImageButtonHolder owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyFocusable(Boolean isFocusable) {
        if (owner.button != null) {
            owner.button.setFocusable(isFocusable);
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyFocusable(bool);
    }

    final ImageButtonHolder owner;
}
