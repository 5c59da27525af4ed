/*
 * Reuses a single FlipperImageView for every page. show clamps the index, binds that item, and
 * restarts a polling FlipCheckTask while a listener is set. onTouchEvent tracks a horizontal drag
 * against the system touch slop. On release it moves at most one page, then reports onPageSelected
 * and onFlipStopped. Each release with a listener also schedules a FlipIdleTask 200 ms later on
 * the shared idle timer. FlipHandler can change the page through onMessage.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Timer;

/**
 * Shows one item of a list at a time; a swipe moves to the next or previous item. The listener
 * hears touch start and stop, page changes, the current preview being loaded (auto flip) and idle
 * time after a touch.
 */
public class ImageFlipper extends FrameLayout {
    /**
     * Wall-clock millis of the latest touch, set before the action is handled.
     */
    long lastEventTime;
    FlipListener flipListener;

    private final FlipperImageView current;
    private final int touchSlop;
    private List items;
    private int position;
    private boolean scrolling;
    private float downX;
    /**
     * Replaced on each show after the old one is cancelled, so at most one load poll runs.
     */
    private Timer loadTimer;
    /**
     * Daemon timer, created once and shared by every idle task.
     */
    private final Timer idleTimer = new Timer(true);

    public ImageFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        current = new FlipperImageView(context);
        addView(current, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List items, int position) {
        this.items = items;
        show(position);
    }

    public void setListener(FlipListener listener) {
        this.flipListener = listener;
    }

    /**
     * Pages are shown fitted; this flipper has no zoom.
     */
    public boolean isZoomed() {
        return false;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    FlipperImageView getCurrentView() {
        return current;
    }

    /**
     * Called by FlipHandler on the UI thread: payload is the page to show.
     */
    void onMessage(Object payload, int what) {
        show((Integer) payload);
    }

    private void show(int index) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Clamps into range. With 5 items, index 7 becomes 4 and index -2 becomes 0.
        position = Math.max(0, Math.min(index, items.size() - 1));
        current.bind((ThumbnailItem) items.get(position));
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        if (flipListener != null) {
            loadTimer = new Timer(true);
            // First run after 100 ms, then every 100 ms. The task receives the timer it runs on.
            loadTimer.schedule(new FlipCheckTask(this, loadTimer), 100, 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastEventTime = System.currentTimeMillis();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            scrolling = false;
            if (flipListener != null) {
                flipListener.onFlipStarted();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Only travel past the touch slop counts as a swipe. A release without it is treated
            // as a tap.
            if (Math.abs(event.getX() - downX) > touchSlop) {
                scrolling = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (scrolling && items != null) {
                // Moving left goes to the next item. For example, down at 300 and up at 120 on
                // position 2 gives 3.
                int next = position + (event.getX() < downX ? 1 : -1);
                // A swipe past either end shows nothing new and reports no page.
                if (next >= 0 && next < items.size()) {
                    show(next);
                    if (flipListener != null) {
                        flipListener.onPageSelected(position);
                    }
                }
            }
            if (flipListener != null) {
                flipListener.onFlipStopped();
                // This runs on every release, swipe or not.
                idleTimer.schedule(new FlipIdleTask(this), 200);
            }
            scrolling = false;
            break;
        }
        // Consuming every event keeps MOVE and UP arriving after DOWN.
        return true;
    }
}
