/*
 * Holds a Float and passes each change to the owning StyledTextView, which shows its string form
 * or hides the view for null.
 */
package com.brirevio.LeicaQ.view.parts;

class FloatTextBinding extends com.brirevio.LeicaQ.base.ValueBox {

    FloatTextBinding(StyledTextView owner, Float initialFloat) {
        super(initialFloat);
        this.owner = owner;
    }

    public void applyFloat(Float value) {
        owner.applyFloat(value);
    }

    @Override
    public void onChanged(Object newValue) {
        Float value = (Float) newValue;
        applyFloat(value);
    }

    final StyledTextView owner;
}
