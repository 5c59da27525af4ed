/*
 * Applies the response fetched by FetchFirstInfoRunnable on the owner's handler. A failed response
 * clears recordRequested, passes the mapped error code to the callback if one is set, refreshes
 * the record button and clears the busy state. A successful response changes nothing here.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;

class ApplyFirstInfoRunnable implements Runnable {
    final FetchFirstInfoRunnable fetchTask;
    private final CamResponse result;

    ApplyFirstInfoRunnable(FetchFirstInfoRunnable fetchFirstInfoRunnable, CamResponse camResponse) {
        this.fetchTask = fetchFirstInfoRunnable;
        this.result = camResponse;
    }

    @Override
    public void run() {
        if (!this.result.isSucceeded()) {
            this.fetchTask.owner.recordRequested = false;
            if (this.fetchTask.owner.callback != null) {
                int code = this.fetchTask.owner.mapErrorCode(this.result);
                this.fetchTask.owner.callback.onError(code);
            }
            this.fetchTask.owner.updateRecordButton();
            this.fetchTask.owner.setBusy(false);
        }
    }
}
