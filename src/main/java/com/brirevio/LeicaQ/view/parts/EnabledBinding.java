/*
 * Holds a boolean and forwards each change to the owning ImageButtonHolder's button as its enabled
 * state, doing nothing while that button is null.
 */
package com.brirevio.LeicaQ.view.parts;

class EnabledBinding extends com.brirevio.LeicaQ.base.ValueBox {

    EnabledBinding(ImageButtonHolder owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyEnabled(Boolean enabled) {
        if (owner.button != null) {
            owner.button.setEnabled(enabled);
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyEnabled(bool);
    }

    final ImageButtonHolder owner;
}
