/*
 * Posted by ShutterCaptureTask with the capture response. A failure logs a warning, reports the
 * mapped error code through the callback when one is set, and disables the shutter. User capturing
 * is cleared in either case, so it ends after every single-shot attempt.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Processes the shutter capture result on the UI handler.
 * Handles failure cases and updates recording state.
 */
class ShutterResultTask implements Runnable {
    final ShutterCaptureTask parent;
    private final CamResponse result;

    ShutterResultTask(ShutterCaptureTask parent, CamResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSucceeded()) {
            AppLog.warn("LiveViewCaymanBaseViewModel_B", "OnShutter[fail]");

            if (parent.viewModel.callback != null) {
                int i = parent.viewModel.mapErrorCode(result);
                parent.viewModel.callback.onError(i);
            }

            parent.viewModel.setShutterEnabled(false);
        }

        parent.viewModel.setUserCapturing(false);
    }
}
