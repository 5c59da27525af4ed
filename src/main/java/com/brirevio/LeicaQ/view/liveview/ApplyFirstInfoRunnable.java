package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Handler-side step for the first info. It acts only on failure: it clears the pending video
 * start, reports the error code, refreshes controls and clears busy.
 */
class ApplyFirstInfoRunnable implements Runnable {
    final FetchFirstInfoRunnable fetchTask;
    private final CamResponse result;

    ApplyFirstInfoRunnable(FetchFirstInfoRunnable fetchFirstInfoRunnable, CamResponse camResponse) {
        this.fetchTask = fetchFirstInfoRunnable;
        this.result = camResponse;
    }

    @Override
    public void run() {
        if (!this.result.isOk()) {
            this.fetchTask.owner.pendingVideoStart = false;
            if (this.fetchTask.owner.errorListener != null) {
                int code = this.fetchTask.owner.getErrorCode(this.result);
                this.fetchTask.owner.errorListener.onError(code);
            }
            this.fetchTask.owner.refreshControls();
            this.fetchTask.owner.setBusy(false);
        }
    }
}
