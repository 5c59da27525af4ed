/*
 * Ends a burst. It polls busy every 100 ms until BurstCaptureTask has sent its capture. Then,
 * under captureLock, it sends the cancel that matches burstState: 2 means touch capture, any other
 * non-zero value means plain capture. It then resets burstState to 0. Keep-alive is stopped on
 * every path. The response, or null when burstState was already 0, goes to BurstEndResultTask on
 * the handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Terminates a burst capture sequence.
 * Waits while busy, sends the cancel command and clears burst state.
 */
class BurstEndTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    BurstEndTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        while (viewModel.busy) {
            viewModel.sleep(100L);
        }

        CamResponse response;
        synchronized (viewModel.captureLock) {
            if (viewModel.burstState == 0) {
                AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterEnd[cancel]!_burstingMode");
                response = null;
            } else {
                if (viewModel.burstState == 2) {
                    response = viewModel.streamSession.cancelTouchCapture();
                    AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterEnd[TouchCaptureCancel]★★");
                } else {
                    response = viewModel.streamSession.cancelCapture();
                    AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterEnd[CaptureCancel]★★");
                }

                viewModel.burstState = 0;
            }
        }

        viewModel.keepAlive.stopKeepAlive();

        if (viewModel.handler != null) {
            viewModel.handler.post(new BurstEndResultTask(this, response));
        }
    }
}
