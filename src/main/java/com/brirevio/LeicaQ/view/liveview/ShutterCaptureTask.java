package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Captures a single image by sending a standard shutter command.
 * Runs under captureLock.
 */
class ShutterCaptureTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    ShutterCaptureTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Holding captureLock keeps this capture from running at the same time as a drag command.
        synchronized (viewModel.captureLock) {
            AppLog.info("LiveViewCaymanBaseViewModel_B", "OnShutter[Capture]★");
            CamResponse response = viewModel.streamSession.capture();
            // Any earlier cancel request is cleared after a single capture, whatever the response.
            viewModel.cancelRequested = false;
            viewModel.setPendingFlag(true);

            if (viewModel.handler != null) {
                viewModel.handler.post(new ShutterResultTask(this, response));
            }
        }
    }
}
