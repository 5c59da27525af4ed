/*
 * Runs on its own thread, started by BurstStartThreadTask, and sends the burst capture command: a
 * touch capture at (x, y) or a plain capture. It shares burstState, busy, cancelRequested and
 * waitingForSdWrite with BurstEndTask. Clearing busy releases BurstEndTask, which sleeps while
 * busy is true before sending its cancel. The response then goes to BurstCaptureResultTask on the
 * handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Background thread task that executes the burst capture sequence.
 * Skips the capture while the SD card is being written; otherwise sends the
 * capture command and handles a pending cancel.
 */
class BurstCaptureTask implements Runnable {
    final BurstStartThreadTask parent;
    private final boolean isTouch;
    private final int x;
    private final int y;

    BurstCaptureTask(BurstStartThreadTask parent, boolean isTouch, int x, int y) {
        this.parent = parent;
        this.isTouch = isTouch;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        if (!parent.parent.viewModel.isProcessing()) {
            parent.parent.viewModel.waitingForSdWrite = true;
            AppLog.debug("LiveViewCaymanBaseViewModel_B", "_isWaitingForSDWrFin(true)");
        }

        parent.parent.viewModel.setShutterEnabled(true);

        // isProcessing is read again after the shutter is enabled. If it is true here, the burst
        // is dropped: burstState goes to 0 and busy is cleared. No command is sent and no result
        // task is posted.
        if (parent.parent.viewModel.isProcessing()) {
            parent.parent.viewModel.burstState = 0;
            parent.parent.viewModel.busy = false;
            parent.parent.viewModel.setShutterEnabled(false);
        } else {
            CamResponse response;
            if (isTouch) {
                response = parent.parent.viewModel.streamSession.touchCapture(x, y);
                AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterStart[TouchCapture]★");
            } else {
                response = parent.parent.viewModel.streamSession.capture();
                AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterStart[Capture]★");
            }

            if (!response.isSucceeded()) {
                parent.parent.viewModel.setShutterEnabled(false);
                parent.parent.viewModel.waitingForSdWrite = false;
                AppLog.debug("LiveViewCaymanBaseViewModel_B", "_isWaitingForSDWrFin(false) !IsSucceed");
            }

            // This handles a cancel that arrived while the capture call ran. Only burstState 2
            // gets an explicit touch-capture cancel, and keep-alive is not touched on this path.
            if (parent.parent.viewModel.cancelRequested) {
                if (parent.parent.viewModel.burstState == 2) {
                    parent.parent.viewModel.streamSession.cancelTouchCapture();
                    AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterStart[TouchCaptureCancel]★★");
                }

                parent.parent.viewModel.burstState = 0;
                parent.parent.viewModel.cancelRequested = false;
            } else {
                parent.parent.viewModel.keepAlive.stopKeepAlive();

                if (response.isSucceeded()) {
                    parent.parent.viewModel.keepAlive.startKeepAlive();
                } else {
                    parent.parent.viewModel.burstState = 0;
                }
            }

            parent.parent.viewModel.busy = false;

            if (parent.parent.viewModel.handler != null) {
                parent.parent.viewModel.handler.post(new BurstCaptureResultTask(this, response));
            }
        }
    }
}
