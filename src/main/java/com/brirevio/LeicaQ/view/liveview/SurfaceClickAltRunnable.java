/*
 * Wakes the view model's event channel on a worker thread; onTouchDown uses it for a simulated
 * device.
 */
package com.brirevio.LeicaQ.view.liveview;

class SurfaceClickAltRunnable implements Runnable {
    final SurfaceTouchHandler handler;

    SurfaceClickAltRunnable(SurfaceTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.viewModel.eventChannel.wakeUp();
    }
}
