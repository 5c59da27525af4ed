/*
 * Holds a String and, on each change, sets it as the text of the owning ButtonPart's label, which
 * must exist before a change arrives.
 */
package com.brirevio.LeicaQ.view.parts;

class LabelTextBinding extends com.brirevio.LeicaQ.base.ValueBox {

    LabelTextBinding(ButtonPart owner, String initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newValue) {
        String str = (String) newValue;
        applyText(str);
    }

    public void applyText(String text) {
        owner.label.setText(text);
    }

    final ButtonPart owner;
}
