/*
 * Adds a scale-change notification, with a scale and a position, to the live view control
 * callbacks.
 */
package com.brirevio.LeicaQ.view.liveview;

public interface LiveViewEventListener extends LiveViewControlListener {
    void onScaleChanged(int scale, int position);
}
