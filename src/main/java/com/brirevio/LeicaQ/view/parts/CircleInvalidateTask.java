/*
 * Runnable that, when posted, redraws the given view by invalidating it.
 */
package com.brirevio.LeicaQ.view.parts;

class CircleInvalidateTask implements Runnable {
    final CircleAnimationView view;

    CircleInvalidateTask(CircleAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.invalidate();
    }
}
