/*
 * Timer task that polls an ImageFlipper's current view and, once that view reports loaded, tells
 * the flip listener to enable auto-flip and then cancels the timer.
 */
package com.brirevio.LeicaQ.view.parts;

import java.util.Timer;
import java.util.TimerTask;

class FlipCheckTask extends TimerTask {
    private final Timer timer;
    final ImageFlipper flipper;

    FlipCheckTask(ImageFlipper flipper, Timer timer) {
        this.flipper = flipper;
        this.timer = timer;
    }

    @Override
    public void run() {
        FlipperImageView current = flipper.getCurrentView();
        if (current != null && current.loaded) {
            flipper.flipListener.onAutoFlip(true);
            // Cancelling the timer stops further runs, so the listener is told at most once per
            // timer.
            timer.cancel();
        }
    }
}
