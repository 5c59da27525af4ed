/*
 * Removes dialog 50010. ModelEventListener posts it to the activity's context handler when a
 * connection ends.
 */
package com.brirevio.LeicaQ.view.play.browser;

class DismissWaitRunnable implements Runnable {
    final ModelEventListener listener;

    DismissWaitRunnable(ModelEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.removeDialog(50010);
    }
}
