/*
 * Holds a boolean and applies each change as the visibility of the owning ImageButtonHolder's
 * button, doing nothing while the button is null.
 */
package com.brirevio.LeicaQ.view.parts;

class VisibilityBinding extends com.brirevio.LeicaQ.base.ValueBox {

    VisibilityBinding(ImageButtonHolder owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyVisibility(Boolean visible) {
        if (owner.button != null) {
            if (visible) {
                owner.button.setVisibility(0);
            }
            else if (owner.goneOnHide) {
                owner.button.setVisibility(8);
            }
            else {
                owner.button.setVisibility(4);
            }
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyVisibility(bool);
    }

    final ImageButtonHolder owner;
}
