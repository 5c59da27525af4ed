/*
 * Loading events sent by ContentLoader and ListRebuilder; ContentLoader also polls getVisibleRange
 * while it fills items.
 */
package com.brirevio.LeicaQ.view.parts;

public interface BrowserListener {
    void onLoaded();

    void onPositionChanged(int position);

    void onRangeChanged(int first, int last);

    void onStopped();

    void onStatusChanged(int status);

    void onItemMissing();

    PageRange getVisibleRange();
}
