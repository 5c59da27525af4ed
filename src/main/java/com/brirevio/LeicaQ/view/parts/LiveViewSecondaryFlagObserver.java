/*
 * Value box that sets the surface's tapEnabled flag from each notified Boolean, with null read as
 * false. While tapEnabled is true, LiveViewTapListener drops single taps.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;

class LiveViewSecondaryFlagObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewSecondaryFlagObserver(LiveViewCaymanSurface surface, Boolean value) {
        super(value);
        this.surface = surface;
    }

    public void applySecondaryFlag(Boolean flag) {
        if (flag != null) {
            this.surface.tapEnabled = flag.booleanValue();
        } else {
            this.surface.tapEnabled = false;
        }
    }

    @Override
    public void onChanged(Object t) {
        applySecondaryFlag((Boolean) t);
    }
}
