/*
 * Callbacks through which the live-view surface reports touch input: touch-down, single and double
 * taps, drags, two-finger point tracking, pinch zoom steps, and scale anchor or reset.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Point;

public interface LiveViewCallbacks {
    void onDoubleTap(int x, int y);

    void onDragEnd(int x, int y);

    void onDragMove(int x, int y);

    void onPointsEnd(Point first, Point second);

    void onPointsStart(Point first, Point second);

    void onPointsUpdate(Point first, Point second);

    void onScaleAnchor(int x, int y);

    void onScaleReset();

    void onSingleTap(int x, int y);

    void onTouchDown(int x, int y);

    void onZoomIn();

    void onZoomOut();
}
