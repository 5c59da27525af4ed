package com.brirevio.LeicaQ.view.parts;

/**
 * Events of a WheelScroller, in the order a drag produces them: onScrollStarted on touch down,
 * onTouchDown when the drag starts moving, onScroll for each step, onTouchUp on release, onFling
 * when the wheel has to settle on an item, onScrollStopped at the end.
 */
interface WheelListener {
    void onTouchDown();
    void onScroll(int distance);
    void onTouchUp();
    void onScrollStarted();
    void onScrollStopped();
    void onFling();
}
