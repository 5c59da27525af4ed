/*
 * Keeps a boolean that, on each change, gives the owning StyledTextView's view either a
 * half-transparent black background or no background color at all.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Color;

class BackgroundColorBinding extends com.brirevio.LeicaQ.base.ValueBox {

    BackgroundColorBinding(StyledTextView owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyBackgroundColor(Boolean isSet) {
        if (isSet) {
            // Color.argb(127, 0, 0, 0) is black at alpha 127 of 255, about half opaque.
            owner.view.setBackgroundColor(Color.argb(127, 0, 0, 0));
        }
        else {
            owner.view.setBackgroundColor(0);
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyBackgroundColor(bool);
    }

    final StyledTextView owner;
}
