/*
 * Does nothing when run; ServiceCallback posts it to the handler when a transfer fails.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Empty runnable posted by ServiceCallback.
 */
class NoOpTask implements Runnable {
    final ServiceCallback callback;

    NoOpTask(ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
