/*
 * ScaleGestureDetector that remembers the last MotionEvent passed to onTouchEvent, so the scale
 * listener can read each pointer's position, which the detector's callbacks do not expose.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class LiveViewScaleDetector extends ScaleGestureDetector {
    private MotionEvent lastEvent;
    final LiveViewCaymanSurface surface;

    public LiveViewScaleDetector(LiveViewCaymanSurface surface, Context context, OnScaleGestureListener listener) {
        super(context, listener);
        this.surface = surface;
    }

    public MotionEvent getLastEvent() {
        return this.lastEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is stored before delegating, so scale callbacks fired from inside
        // super.onTouchEvent already see this event.
        this.lastEvent = event;
        return super.onTouchEvent(event);
    }
}
