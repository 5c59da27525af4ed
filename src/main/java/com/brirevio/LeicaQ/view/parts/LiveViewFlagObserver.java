/*
 * Value box whose change notifications set the surface's frozen flag, with null read as false.
 * While frozen is set, LiveViewStateObserver draws the frame instead of showing the wait message.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;

class LiveViewFlagObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewFlagObserver(LiveViewCaymanSurface surface, Boolean value) {
        super(value);
        this.surface = surface;
    }

    public void applyFlag(Boolean flag) {
        if (flag != null) {
            this.surface.frozen = flag.booleanValue();
        } else {
            this.surface.frozen = false;
        }
    }

    @Override
    public void onChanged(Object t) {
        applyFlag((Boolean) t);
    }
}
