/*
 * Holds an Integer and, on each change, asks the owning StyledTextView to load the text entry
 * keyed by its prefix and that number.
 */
package com.brirevio.LeicaQ.view.parts;

class IntegerBinding extends com.brirevio.LeicaQ.base.ValueBox {
    IntegerBinding(StyledTextView owner, Integer initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyInteger(Integer value) {
        owner.loadItem(value);
    }

    @Override
    public void onChanged(Object newValue) {
        Integer value = (Integer) newValue;
        applyInteger(value);
    }

    final StyledTextView owner;
}
