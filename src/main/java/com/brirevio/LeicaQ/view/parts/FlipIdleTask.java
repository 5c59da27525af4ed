package com.brirevio.LeicaQ.view.parts;

import java.util.TimerTask;

/**
 * Runs on the timer thread and reports idle on every run while the flipper stays quiet.
 */
class FlipIdleTask extends TimerTask {
    final ImageFlipper flipper;

    FlipIdleTask(ImageFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void run() {
        // Notify once more than 190 ms have passed since the last recorded event
        if (System.currentTimeMillis() - flipper.lastEventTime > 190) {
            flipper.flipListener.onIdle();
        }
    }
}
