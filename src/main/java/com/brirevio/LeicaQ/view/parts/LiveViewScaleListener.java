/*
 * Turns pinch gestures on the live-view surface into listener calls, keeping its state in the
 * surface's inGesture, zoomX, zoomY and touchStartPoint fields. onScaleBegin reads both pointers
 * from the detector's last event and maps them into preview space clamped to 0..1000; if both lie
 * on the surface, it marks the gesture active and reports the points. onScale keeps reporting the
 * points and adds each scale-factor change to zoomX, firing one zoom-in or zoom-out step whenever
 * zoomX moves more than 0.2 away from zoomY. onScaleEnd reports the final points.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class LiveViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final LiveViewCaymanSurface surface;

    LiveViewScaleListener(LiveViewCaymanSurface surface) {
        this.surface = surface;
    }

    /**
     * Returns the first two pointers as preview-space points. It returns null when the event is
     * missing or has fewer than two pointers, or, unless ignoreCheck is set, when either pointer
     * lies outside the surface. Every call in this class passes false.
     */
    private Point[] toPoints(MotionEvent event, boolean ignoreCheck) {
        if (event == null || event.getPointerCount() < 2) {
            return null;
        }
        int x0 = (int) event.getX(0);
        int y0 = (int) event.getY(0);
        int x1 = (int) event.getX(1);
        int y1 = (int) event.getY(1);
        if (!ignoreCheck && !(this.surface.contains(x0, y0) && this.surface.contains(x1, y1))) {
            return null;
        }
        // Each coordinate is clamped on its own, so a point mapped to (-12, 1034) becomes (0,
        // 1000).
        Point point0 = this.surface.mapToPreview(x0, y0);
        Point point1 = this.surface.mapToPreview(x1, y1);
        // Clamp both points to the 0..1000 range
        if (point0.x < 0) {
            point0.x = 0;
        } else if (point0.x > 1000) {
            point0.x = 1000;
        }
        if (point1.x < 0) {
            point1.x = 0;
        } else if (point1.x > 1000) {
            point1.x = 1000;
        }
        if (point0.y < 0) {
            point0.y = 0;
        } else if (point0.y > 1000) {
            point0.y = 1000;
        }
        if (point1.y < 0) {
            point1.y = 0;
        } else if (point1.y > 1000) {
            point1.y = 1000;
        }
        return new Point[]{point0, point1};
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scale events are ignored until onScaleBegin has accepted both pointers. Returning false
        // leaves the factor unconsumed, so the detector keeps measuring from the earlier span.
        if (!this.surface.inGesture) {
            return false;
        }
        Point[] points = toPoints(this.surface.scaleDetector.getLastEvent(), false);
        if (!(points == null || this.surface.listener == null)) {
            this.surface.listener.onPointsUpdate(points[0], points[1]);
        }
        LiveViewCaymanSurface liveViewCaymanSurface = this.surface;
        // The scale factor is relative to the last consumed event, so subtracting 1 adds only this
        // step's change. Example: with both fields seeded at 1.0, factors 1.1, 1.08 and 1.05 take
        // zoomX to 1.23, which is 0.23 above zoomY.
        liveViewCaymanSurface.zoomX += detector.getScaleFactor() - 1.0f;
        // Crossing 0.2 fires one step and moves zoomY up to zoomX, so a long pinch fires one step
        // for roughly every 0.2 of accumulated change. In the example, a single onZoomIn fires at
        // 1.23.
        if (((double) (this.surface.zoomX - this.surface.zoomY)) > 0.2d) {
            this.surface.zoomY = this.surface.zoomX;
            if (this.surface.listener != null) {
                this.surface.listener.onZoomIn();
            }
        } else if (((double) (this.surface.zoomX - this.surface.zoomY)) < -0.2d) {
            this.surface.zoomY = this.surface.zoomX;
            if (this.surface.listener != null) {
                this.surface.listener.onZoomOut();
            }
        }
        // Returning true consumes the factor, so the next factor is measured from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Both are seeded from the first scale factor, so no remainder of the last pinch carries over.
        this.surface.zoomX = this.surface.zoomY = detector.getScaleFactor();
        Point[] pt = toPoints(this.surface.scaleDetector.getLastEvent(), false);
        if (pt != null) {
            // inGesture is set only when both pointers lie on the surface; onScale and onScaleEnd
            // check it before reporting anything.
            this.surface.inGesture = true;
            // The anchor is reported only while touchStartPoint is still null, and this block then
            // sets it. Later gestures therefore skip the anchor.
            if (this.surface.touchStartPoint == null) {
                if (this.surface.listener != null) {
                    this.surface.listener.onScaleAnchor(pt[0].x, pt[0].y);
                }
                this.surface.touchStartPoint = new Point(0, 0);
            }
            if (this.surface.listener != null) {
                this.surface.listener.onPointsStart(pt[0], pt[1]);
                // The start points are also sent as an update, so the listener has a current
                // position before the first onScale.
                this.surface.listener.onPointsUpdate(pt[0], pt[1]);
            }
        }
        // This returns true even when the points are rejected; onScale then relies on inGesture to
        // decide whether to act.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The points come from the detector's last event and are reported only if both pointers
        // are still on the surface. The update is sent before the end, so the listener sees the
        // final position.
        if (this.surface.inGesture) {
            Point[] points = toPoints(this.surface.scaleDetector.getLastEvent(), false);
            if (!(points == null || this.surface.listener == null)) {
                this.surface.listener.onPointsUpdate(points[0], points[1]);
                this.surface.listener.onPointsEnd(points[0], points[1]);
            }
        }
    }
}
