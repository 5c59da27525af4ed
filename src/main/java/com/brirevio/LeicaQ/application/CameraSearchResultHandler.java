/*
 * Receives searchCamera's result on the search thread and, unless its task was cancelled, posts a
 * runnable to the view model's handler, so the follow-up step runs on the handler's thread rather
 * than on the worker thread.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.util.AppLog;

class CameraSearchResultHandler implements CameraSearchListener {
    final CameraSearchTask searchTask;

    CameraSearchResultHandler(CameraSearchTask searchTask) {
        super();
        this.searchTask = searchTask;
    }

    @Override
    public void onFound() {
        AppLog.debug("★ImageAppViewModel", "OnFind");
        // A cancel() made while the search was running drops the result, and nothing is posted.
        if(this.searchTask.cancelled) {
            return;
        }

        this.searchTask.viewModel.handler.post(new CameraFoundRunnable(this));
    }

    @Override
    public void onNone() {
        AppLog.debug("★ImageAppViewModel", "OnNone");
        if(this.searchTask.cancelled) {
            return;
        }

        this.searchTask.viewModel.handler.post(new CameraNoneRunnable(this));
    }
}
