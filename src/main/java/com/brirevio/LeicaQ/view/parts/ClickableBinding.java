/*
 * Holds a boolean and, on each change, passes it to the owning ImageButtonHolder's button as its
 * clickable state.
 */
package com.brirevio.LeicaQ.view.parts;

class ClickableBinding extends com.brirevio.LeicaQ.base.ValueBox {

    ClickableBinding(ImageButtonHolder owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyClickable(Boolean clickable) {
        // The holder's button may be null, and changes are then ignored.
        if (owner.button != null) {
            owner.button.setClickable(clickable);
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyClickable(bool);
    }

    final ImageButtonHolder owner;
}
