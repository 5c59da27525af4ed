/*
 * Calls fetchFirstInfo on the owner's stream session while holding the shared monitor from Locks,
 * then clears videoToggled. The response is posted to the owner's handler as an
 * ApplyFirstInfoRunnable, and it is dropped when there is no handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.data.CamResponse;

class FetchFirstInfoRunnable implements Runnable {
    final LiveViewCaymanBaseViewModel owner;

    FetchFirstInfoRunnable(LiveViewCaymanBaseViewModel liveViewCaymanBaseViewModel) {
        this.owner = liveViewCaymanBaseViewModel;
    }

    @Override
    public void run() {
        CamResponse response;
        synchronized (Locks.getMonitor()) {
            response = this.owner.streamSession.fetchFirstInfo();
        }
        this.owner.videoToggled = false;
        if (this.owner.handler != null) {
            this.owner.handler.post(new ApplyFirstInfoRunnable(this, response));
        }
    }
}
