/*
 * Sends a touch capture at x,y on a worker thread while holding the view model's capture lock. It
 * then posts the response to TouchCaptureResultRunnable through the view model's handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;

class TouchCaptureRunnable implements Runnable {
    final SurfaceTouchHandler handler;
    private final int x;
    private final int y;

    TouchCaptureRunnable(SurfaceTouchHandler handler, int x, int y) {
        this.handler = handler;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        CamResponse response;

        synchronized (handler.viewModel.captureLock) {
            response = handler.viewModel.streamSession.touchCapture(x, y);
            // Success clears captureRequested. Failure clears the user-capturing flag that
            // onTouchDown set, so a new touch can start another capture.
            if (response.isSucceeded()) {
                handler.viewModel.captureRequested = false;
            } else {
                handler.viewModel.setUserCapturing(false);
            }
        }

        // With no handler, the failure is not reported and the waiting flag stays as it is.
        if (handler.viewModel.handler != null) {
            handler.viewModel.handler.post(new TouchCaptureResultRunnable(this, response));
        }
    }
}
