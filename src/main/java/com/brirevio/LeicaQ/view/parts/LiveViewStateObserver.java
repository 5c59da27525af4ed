/*
 * Applies each notified CaptureState to the live-view surface. It copies kind, mode and lens info,
 * marks the view reversed for kinds three and five, and, when the state carries a preview, takes
 * its bitmap and chooses how to render it. Only then does it store the state as this box's value.
 * A null state is ignored completely, leaving both the surface and the stored value unchanged.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.base.ValueBox;
import com.brirevio.LeicaQ.model.CaptureState;

class LiveViewStateObserver extends ValueBox {
    final LiveViewCaymanSurface surface;

    LiveViewStateObserver(LiveViewCaymanSurface surface, CaptureState value) {
        super(value);
        this.surface = surface;
    }

    public void applyState(CaptureState playbackState) {
        if (playbackState != null) {
            this.surface.displayMode = playbackState.kind;
            this.surface.orientation = playbackState.mode;
            LiveViewCaymanSurface liveViewCaymanSurface = this.surface;
            // The non-short-circuit | evaluates both checks, but gives the same result as ||.
            boolean reversed = playbackState.isKindThree() | playbackState.isKindFive();
            liveViewCaymanSurface.reversed = reversed;
            if (playbackState.lensInfo != null) {
                this.surface.focusInfo = playbackState.lensInfo;
            } else {
                this.surface.focusInfo = null;
            }
            if (playbackState.preview != null) {
                this.surface.bitmap = playbackState.preview.bitmap;
                // A status mode of 2 marks the surface disabled.
                this.surface.disabled = playbackState.status.mode == 2;
                // Rendering choice: kind nine clears the surface, kind two on an unfrozen surface
                // shows the wait message, and everything else draws the frame. When disabled, kind
                // eight comes first and clears the canvas. Example: a disabled kind-two state on a
                // frozen surface draws the frame.
                if (this.surface.disabled) {
                    if (playbackState.isKindEight()) {
                        this.surface.clearCanvas();
                    } else if (playbackState.isKindNine()) {
                        this.surface.clearSurface();
                    } else if (!playbackState.isKindTwo() || this.surface.frozen) {
                        this.surface.drawFrameLocked();
                    } else {
                        this.surface.showWaitMessage();
                    }
                } else if (playbackState.isKindNine()) {
                    this.surface.clearSurface();
                } else if (!playbackState.isKindTwo() || this.surface.frozen) {
                    this.surface.drawFrameLocked();
                } else {
                    this.surface.showWaitMessage();
                }
            }
            // The state is stored after the surface has been updated, and also when preview is
            // null.
            setValue(playbackState);
        }
    }

    @Override
    public void onChanged(Object t) {
        applyState((CaptureState) t);
    }
}
