/*
 * Wakes the view model's event channel on a worker thread; onScaleReset uses it for a simulated
 * device.
 */
package com.brirevio.LeicaQ.view.liveview;

class SurfaceClickRunnable implements Runnable {
    final SurfaceTouchHandler handler;

    SurfaceClickRunnable(SurfaceTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.viewModel.eventChannel.wakeUp();
    }
}
