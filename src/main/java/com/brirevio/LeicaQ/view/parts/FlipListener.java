/*
 * Callbacks an image flipper uses to report auto-flip, flip start and stop, idleness and page
 * changes.
 */
package com.brirevio.LeicaQ.view.parts;

public interface FlipListener {
    void onAutoFlip(boolean enabled);

    void onFlipStarted();

    void onFlipStopped();

    void onIdle();

    void onPageSelected(int page);
}
