/*
 * Value box that copies each notified integer into the surface's afMode. An afMode of 11 makes
 * LiveViewTapListener drop single taps.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;

class LiveViewIntObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewIntObserver(LiveViewCaymanSurface surface, Integer value) {
        super(value);
        this.surface = surface;
    }

    public void applyValue(Integer value) {
        this.surface.afMode = value.intValue();
    }

    @Override
    public void onChanged(Object t) {
        applyValue((Integer) t);
    }
}
