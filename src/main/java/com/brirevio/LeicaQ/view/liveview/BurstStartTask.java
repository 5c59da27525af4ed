package com.brirevio.LeicaQ.view.liveview;

/**
 * Initiates a burst capture operation.
 * Under captureLock, posts the task that starts the capture thread.
 */
class BurstStartTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final boolean isTouch;
    private final int x;
    private final int y;

    BurstStartTask(LiveViewCaymanBaseViewModel viewModel, boolean isTouch, int x, int y) {
        this.viewModel = viewModel;
        this.isTouch = isTouch;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The lock is held only while posting, so the thread start happens later on the UI
        // handler, outside captureLock.
        synchronized (viewModel.captureLock) {
            if (viewModel.handler != null) {
                viewModel.handler.post(new BurstStartThreadTask(this, isTouch, x, y));
            }
        }
    }
}
