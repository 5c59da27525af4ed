/*
 * Sends a "down" focus move over the view model's event channel; SurfaceTouchHandler runs it on a
 * new thread from onZoomOut.
 */
package com.brirevio.LeicaQ.view.liveview;

class FocusDownRunnable implements Runnable {
    final SurfaceTouchHandler handler;

    FocusDownRunnable(SurfaceTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.viewModel.eventChannel.moveFocus("down");
    }
}
