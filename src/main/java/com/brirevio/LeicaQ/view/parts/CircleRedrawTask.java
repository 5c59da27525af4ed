/*
 * Runnable that invalidates the given view, which is the same action as CircleInvalidateTask.
 */
package com.brirevio.LeicaQ.view.parts;

class CircleRedrawTask implements Runnable {
    final CircleAnimationView view;

    CircleRedrawTask(CircleAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.invalidate();
    }
}
