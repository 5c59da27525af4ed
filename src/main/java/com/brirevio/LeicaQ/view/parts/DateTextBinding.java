/*
 * Holds a Date and, on each change, hands it to the owning StyledTextView, which shows its text or
 * hides the view when the date is null.
 */
package com.brirevio.LeicaQ.view.parts;

import java.util.Date;

class DateTextBinding extends com.brirevio.LeicaQ.base.ValueBox {
    DateTextBinding(StyledTextView owner, Date initialDate) {
        super(initialDate);
        this.owner = owner;
    }

    @Override
    public void onChanged(Object newValue) {
        Date newDate = (Date) newValue;
        applyDate(newDate);
    }

    public void applyDate(Date value) {
        this.owner.applyDate(value);
    }

    final StyledTextView owner;
}
