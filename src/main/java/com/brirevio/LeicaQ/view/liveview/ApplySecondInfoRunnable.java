/*
 * Posted to the owner's handler by FetchSecondInfoRunnable with the session's response. When run
 * it calls isSucceeded on that response and takes no further action.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;

class ApplySecondInfoRunnable implements Runnable {
    final FetchSecondInfoRunnable fetchTask;
    private final CamResponse result;

    ApplySecondInfoRunnable(FetchSecondInfoRunnable fetchSecondInfoRunnable, CamResponse camResponse) {
        this.fetchTask = fetchSecondInfoRunnable;
        this.result = camResponse;
    }

    @Override
    public void run() {
        this.result.isSucceeded();
    }
}
