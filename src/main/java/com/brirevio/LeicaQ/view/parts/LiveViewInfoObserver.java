/*
 * Value box that, on each change notification, stores the new Offsets as its own value. Null is
 * ignored, so the last non-null offsets stay in place.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;
import com.brirevio.LeicaQ.model.Offsets;

class LiveViewInfoObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewInfoObserver(LiveViewCaymanSurface surface, Offsets value) {
        super(value);
        this.surface = surface;
    }

    public void applyFrame(Offsets bitmap) {
        if (bitmap != null) {
            setValue(bitmap);
        }
    }

    @Override
    public void onChanged(Object t) {
        applyFrame((Offsets) t);
    }
}
