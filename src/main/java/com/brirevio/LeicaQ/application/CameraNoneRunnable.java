/*
 * Runs on the view model's handler when a camera search ends with no devices: it hides status
 * 90006, which startCameraSearch showed, and shows status 90010 in its place.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.util.AppLog;

class CameraNoneRunnable implements Runnable {
    final CameraSearchResultHandler resultHandler;

    CameraNoneRunnable(CameraSearchResultHandler resultHandler) {
        super();
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        // With no state listener set, the status swap is skipped and the runnable does nothing.
        if(this.resultHandler.searchTask.viewModel.stateListener != null) {
            AppLog.debug("★ImageAppActivity", "dismiss.CameraSearching");
            this.resultHandler.searchTask.viewModel.stateListener.hideStatus(90006);
            this.resultHandler.searchTask.viewModel.stateListener.showStatus(90010);
        }
    }
}
