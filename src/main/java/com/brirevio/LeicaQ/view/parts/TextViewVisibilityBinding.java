/*
 * Holds a boolean and applies each change as the visibility of the owning StyledTextView's view.
 * True gives VISIBLE (0) and false gives GONE (8), so a hidden view frees its layout space; a null
 * view is skipped.
 */
package com.brirevio.LeicaQ.view.parts;

class TextViewVisibilityBinding extends com.brirevio.LeicaQ.base.ValueBox {

    TextViewVisibilityBinding(StyledTextView owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyVisibility(Boolean visible) {
        if (owner.view != null) {
            if (visible) {
                owner.view.setVisibility(0);
            }
            else {
                owner.view.setVisibility(8);
            }
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyVisibility(bool);
    }

    final StyledTextView owner;
}
