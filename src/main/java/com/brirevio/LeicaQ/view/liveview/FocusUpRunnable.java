/*
 * Sends an "up" focus move over the event channel on a worker thread; SurfaceTouchHandler starts
 * it from onZoomIn.
 */
package com.brirevio.LeicaQ.view.liveview;

class FocusUpRunnable implements Runnable {
    final SurfaceTouchHandler handler;

    FocusUpRunnable(SurfaceTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.viewModel.eventChannel.moveFocus("up");
    }
}
