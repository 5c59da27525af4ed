/*
 * Holds a String and hands each change to the owning StyledTextView, which shows it as the view's
 * text, with null shown as empty text.
 */
package com.brirevio.LeicaQ.view.parts;

class StringTextBinding extends com.brirevio.LeicaQ.base.ValueBox {
    StringTextBinding(StyledTextView owner, String initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newValue) {
        String str = (String) newValue;
        applyText(str);
    }

    public void applyText(String text) {
        owner.applyString(text);
    }

    final StyledTextView owner;
}
