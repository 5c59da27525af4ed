/*
 * Holds a boolean that switches the owning StyledTextView between its shadow style and its plain
 * style, swapping both the background drawable and the text shadow layer.
 */
package com.brirevio.LeicaQ.view.parts;

class ShadowToggleBinding extends com.brirevio.LeicaQ.base.ValueBox {

    ShadowToggleBinding(StyledTextView owner, Boolean initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyShadow(Boolean enableShadow) {
        // Does nothing when the view is missing or the requested state is already applied, so
        // repeated values cause no redraw.
        if (owner.view != null && owner.shadowApplied != enableShadow) {
            if (enableShadow) {
                // If no plain background was captured at construction, the current one is saved
                // before it is replaced, so switching back can restore it.
                if (owner.plainStyle.drawable == null) {
                    owner.plainStyle.drawable = owner.view.getBackground();
                }
                owner.view.setBackgroundDrawable(owner.shadowStyle.drawable);
                owner.view.setShadowLayer(owner.shadowStyle.shadowRadius, owner.shadowStyle.shadowDx, owner.shadowStyle.shadowDy, owner.shadowStyle.color);
            }
            else {
                owner.view.setBackgroundDrawable(owner.plainStyle.drawable);
                owner.view.setShadowLayer(owner.plainStyle.shadowRadius, owner.plainStyle.shadowDx, owner.plainStyle.shadowDy, owner.plainStyle.color);
            }
            // Recorded only after a switch, which keeps the comparison above in step with what the
            // view shows.
            owner.shadowApplied = enableShadow;
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Boolean bool = (Boolean) newValue;
        applyShadow(bool);
    }

    final StyledTextView owner;
}
