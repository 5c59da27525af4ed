/*
 * Runs through the view model's handler after a bulb start request. On failure it reports a mapped
 * error code and clears the user-capturing flag. In every case it clears the waiting flag.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

class BulbShutterStartResultRunnable implements Runnable {
    final BulbShutterStartRunnable parent;
    private final CamResponse result;

    BulbShutterStartResultRunnable(BulbShutterStartRunnable parent, CamResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.isSucceeded()) {
            AppLog.warn("LiveViewCaymanViewModel", "OnBulbShutterStart[fail]");
            // The error callback is optional; the capturing flag is still cleared when no callback
            // is set.
            if (parent.parent.callback != null) {
                int errorCode = parent.parent.mapErrorCode(result);
                parent.parent.callback.onError(errorCode);
            }
            parent.parent.setUserCapturing(false);
        }
        parent.parent.setWaiting(false);
    }
}
