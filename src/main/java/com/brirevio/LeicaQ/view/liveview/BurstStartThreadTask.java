/*
 * Posted by BurstStartTask, it starts a new thread running BurstCaptureTask. It passes itself as
 * parent so the capture can reach the view model, along with the touch flag and coordinates.
 */
package com.brirevio.LeicaQ.view.liveview;

/**
 * Starts a background thread to perform the burst capture.
 */
class BurstStartThreadTask implements Runnable {
    final BurstStartTask parent;
    private final boolean isTouch;
    private final int x;
    private final int y;

    BurstStartThreadTask(BurstStartTask parent, boolean isTouch, int x, int y) {
        this.parent = parent;
        this.isTouch = isTouch;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        (new Thread(new BurstCaptureTask(this, isTouch, x, y))).start();
    }
}
