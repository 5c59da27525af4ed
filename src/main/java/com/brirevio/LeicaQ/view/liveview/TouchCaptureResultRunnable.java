/*
 * Runs through the view model's handler after a touch capture request. On failure it clears the
 * waiting flag and reports the mapped error code when a callback is set. On success it does
 * nothing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;

class TouchCaptureResultRunnable implements Runnable {
    final TouchCaptureRunnable parent;
    private final CamResponse result;

    TouchCaptureResultRunnable(TouchCaptureRunnable parent, CamResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSucceeded()) {
            parent.handler.viewModel.setWaiting(false);
            if (parent.handler.viewModel.callback != null) {
                int errorCode = parent.handler.viewModel.mapErrorCode(result);
                parent.handler.viewModel.callback.onError(errorCode);
            }
        }
    }
}
