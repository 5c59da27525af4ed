/*
 * Turns confirmed single taps and double taps on the live-view surface into preview-space
 * coordinates and passes them to the surface's listener. Taps that land outside the surface are
 * dropped.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

class LiveViewTapListener implements GestureDetector.OnDoubleTapListener {
    final LiveViewCaymanSurface surface;

    LiveViewTapListener(LiveViewCaymanSurface surface) {
        this.surface = surface;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap is reported only while tapEnabled is false and afMode is not 11. Both
        // fields are set by the surface's value observers.
        if (!this.surface.tapEnabled && this.surface.afMode != 11) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            if (this.surface.contains(x, y)) {
                Point point = this.surface.mapToPreview(x, y);
                if (this.surface.listener != null) {
                    this.surface.listener.onSingleTap(point.x, point.y);
                }
            }
        }
        // Returns true even when nothing is reported, so the tap always counts as handled.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (this.surface.contains(x, y)) {
            Point point = this.surface.mapToPreview(x, y);
            if (this.surface.listener != null) {
                this.surface.listener.onDoubleTap(point.x, point.y);
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
