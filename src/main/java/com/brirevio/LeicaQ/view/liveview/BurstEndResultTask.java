/*
 * Runs on the handler with the cancel response from BurstEndTask, which is null when no burst was
 * active. It clears the message unless the menu label shows the auto review text. A failed cancel
 * reports the mapped error and disables the shutter. User capturing is cleared only when the view
 * model is not processing. Nothing happens when context is null.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Processes the burst end result on the UI handler.
 * Clears the message unless auto review is shown and updates recording state.
 */
class BurstEndResultTask implements Runnable {
    final BurstEndTask parent;
    private final CamResponse result;

    BurstEndResultTask(BurstEndTask parent, CamResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (parent.viewModel.context != null) {
            if (!parent.viewModel.context.getString(R.string.rec_autoreview_now).equals(parent.viewModel.menuItemLabel.getValue())) {
                parent.viewModel.showMessage("");
            }

            if (result != null && !result.isSucceeded()) {
                AppLog.warn("LiveViewCaymanBaseViewModel_B", "OnBurstShutterEnd[fail]");

                if (parent.viewModel.callback != null) {
                    int i = parent.viewModel.mapErrorCode(result);
                    parent.viewModel.callback.onError(i);
                }

                parent.viewModel.setShutterEnabled(false);
            }

            if (!parent.viewModel.isProcessing()) {
                parent.viewModel.setUserCapturing(false);
            }
        }
    }
}
