/*
 * Callback that ModeSelectorPart fires after its current item actually changes.
 */
package com.brirevio.LeicaQ.view.parts;

public interface SelectionListener {
    public abstract void onSelectionChanged();
}
