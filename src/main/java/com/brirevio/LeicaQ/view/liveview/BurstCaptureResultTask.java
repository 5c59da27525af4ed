/*
 * Runs on the view model's handler with the response to the burst start command and turns it into
 * UI state. A failure reports the mapped error code to the callback and disables the shutter. A
 * success while burstState is 1 shows the optional burst message and sets burstReady. Every branch
 * ends by clearing user capturing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Handles the burst start result: reports a failure to the callback,
 * otherwise shows the burst message, then resets the capturing state.
 */
class BurstCaptureResultTask implements Runnable {
    final BurstCaptureTask parent;
    private final CamResponse result;

    BurstCaptureResultTask(BurstCaptureTask parent, CamResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSucceeded()) {
            AppLog.warn("LiveViewCaymanBaseViewModel_B", "OnBurstShutterStart[fail]");

            // parent.parent.parent steps from BurstCaptureTask through BurstStartThreadTask and
            // BurstStartTask to reach the shared view model.
            if (parent.parent.parent.viewModel.callback != null) {
                int i = parent.parent.parent.viewModel.mapErrorCode(result);
                parent.parent.parent.viewModel.callback.onError(i);
            }

            parent.parent.parent.viewModel.setShutterEnabled(false);
        } else if (parent.parent.parent.viewModel.burstState == 1) {
            if (parent.parent.parent.viewModel.showBurstToast) {
                parent.parent.parent.viewModel.showMessage(
                        parent.parent.parent.viewModel.context.getString(R.string.rec_during_burst));
            }

            parent.parent.parent.viewModel.burstReady.setValue(true);
        }

        parent.parent.parent.viewModel.setUserCapturing(false);
    }
}
