/*
 * Asks the camera commander to unlock auto review. When the response reports failure, it writes a
 * warning log and changes no other state.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Unlocks auto review and logs a failure.
 */
class AutoReviewUnlockTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;

    AutoReviewUnlockTask(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (!viewModel.camCommander.unlockAutoReview().isSucceeded()) {
            AppLog.warn("LiveViewCaymanBaseViewModel", "Auto Reviewf unlock fail.");
        }
    }
}
