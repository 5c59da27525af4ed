package com.brirevio.LeicaQ.view.liveview;

/**
 * Empty runnable posted after a successful drag.
 */
class GestureBaseNoOpTask implements Runnable {
    final TouchGestureBase gesture;

    GestureBaseNoOpTask(TouchGestureBase gesture) {
        this.gesture = gesture;
    }

    /**
     * Does nothing; sendDrag posts it after a successful drag when notifyView is set.
     */
    @Override
    public void run() {
    }
}
