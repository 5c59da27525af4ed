/*
 * Holds an Integer and hands each change to the owning StyledTextView, which shows its decimal
 * text or hides the view when the value is null.
 */
package com.brirevio.LeicaQ.view.parts;

class IntegerTextBinding extends com.brirevio.LeicaQ.base.ValueBox {

    IntegerTextBinding(StyledTextView owner, Integer initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyInteger(Integer value) {
        owner.applyInteger(value);
    }

    @Override
    public void onChanged(Object newValue) {
        Integer value = (Integer) newValue;
        applyInteger(value);
    }

    final StyledTextView owner;
}
