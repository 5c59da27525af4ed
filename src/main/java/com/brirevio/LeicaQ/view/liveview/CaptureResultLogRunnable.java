/*
 * Cancels a touch capture on a worker thread while holding the view model's capture lock, and logs
 * the camera response. SurfaceTouchHandler runs it on a tap that ends neither a burst nor a bulb
 * exposure.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.util.AppLog;

class CaptureResultLogRunnable implements Runnable {
    final SurfaceTouchHandler handler;

    CaptureResultLogRunnable(SurfaceTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (handler.viewModel.captureLock) {
            AppLog.info("LiveViewCaymanBaseViewModel", "result:" + handler.viewModel.streamSession.cancelTouchCapture());
        }
    }
}
