/*
 * Value box whose Boolean change notifications are discarded, because applyNoOp has an empty body
 * and never touches the surface.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;

class LiveViewNoOpObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewNoOpObserver(LiveViewCaymanSurface surface, Boolean value) {
        super(value);
        this.surface = surface;
    }

    public void applyNoOp(Boolean flag) {
    }

    @Override
    public void onChanged(Object t) {
        applyNoOp((Boolean) t);
    }
}
