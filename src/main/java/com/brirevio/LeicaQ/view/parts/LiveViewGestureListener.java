/*
 * Gesture listener that only holds the live-view surface and overrides nothing, so every gesture
 * keeps SimpleOnGestureListener's default handling.
 */
package com.brirevio.LeicaQ.view.parts;

import android.view.GestureDetector;

class LiveViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LiveViewCaymanSurface surface;

    LiveViewGestureListener(LiveViewCaymanSurface surface) {
        this.surface = surface;
    }
}
