/*
 * Feeds a WheelListener from finger moves, and from Scroller animations that scroll() starts and
 * step steps every 16 ms on the main looper. The started flag brackets one drag so onTouchDown and
 * onScrollStopped fire once each. justified makes finish() call onFling once before ending. If
 * onFling starts an animation, the stop waits until that animation's last frame calls finish()
 * again.
 */
package com.brirevio.LeicaQ.view.parts;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touch moves and settle animations of a horizontal wheel into WheelListener calls.
 */
class WheelScroller {
    private static final int DURATION = 400;
    private static final int FRAME = 16;

    private final WheelListener listener;
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float lastX;
    private int lastPosition;
    private boolean started;
    private boolean justified;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int position = scroller.getCurrX();
            // Sign is flipped, so the offset is undone. For example, scroll(-30) moves currX from
            // 0 to -30, and the frames report +30 in total.
            int delta = lastPosition - position;
            lastPosition = position;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            if (!scroller.isFinished()) {
                handler.postDelayed(this, FRAME);
            } else {
                finish();
            }
        }
    };

    WheelScroller(android.content.Context context, WheelListener listener) {
        this.listener = listener;
        this.scroller = new Scroller(context);
    }

    boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            stopScrolling();
            listener.onScrollStarted();
            break;
        case MotionEvent.ACTION_MOVE:
            // Whole pixels since the last reported X. lastX moves only when something is reported,
            // so sub-pixel moves add up.
            int distance = (int) (event.getX() - lastX);
            if (distance != 0) {
                if (!started) {
                    started = true;
                    listener.onTouchDown();
                }
                listener.onScroll(distance);
                lastX = event.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            listener.onTouchUp();
            // Cleared so this release's finish() calls onFling once.
            justified = false;
            finish();
            break;
        }
        return true;
    }

    /**
     * Scrolls back by distance pixels, so that an offset of distance ends at 0.
     */
    void scroll(int distance, int time) {
        scroller.forceFinished(true);
        // The new animation starts at 0, so the frame deltas are measured from there.
        lastPosition = 0;
        scroller.startScroll(0, 0, distance, 0, time != 0 ? time : DURATION);
        if (!started) {
            started = true;
            listener.onTouchDown();
        }
        handler.post(step);
    }

    void stopScrolling() {
        scroller.forceFinished(true);
        handler.removeCallbacks(step);
    }

    private void finish() {
        if (!justified) {
            justified = true;
            listener.onFling();
            // An animation started in onFling is still running, so onScrollStopped waits for its
            // last frame.
            if (!scroller.isFinished()) {
                return;
            }
        }
        if (started) {
            started = false;
            listener.onScrollStopped();
        }
    }
}
