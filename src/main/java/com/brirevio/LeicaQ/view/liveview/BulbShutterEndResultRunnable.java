/*
 * Applies the camera's answer to the end of a bulb exposure. The status message is cleared for
 * every answer; a failed answer is logged, sent to the parent's callback as a mapped error code
 * and ends the bulb state.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

class BulbShutterEndResultRunnable implements Runnable {
    private final CamResponse response;
    final BulbShutterEndRunnable runnable;

    BulbShutterEndResultRunnable(BulbShutterEndRunnable bulbShutterEndRunnable, CamResponse response) {
        this.runnable = bulbShutterEndRunnable;
        this.response = response;
    }

    @Override
    public void run() {
        this.runnable.parent.setStatusMessage("");
        if (!this.response.isSucceeded()) {
            AppLog.warn("LiveViewCaymanViewModel", "OnBulbShutterEnd[fail]");
            if (this.runnable.parent.callback != null) {
                int errCode = this.runnable.parent.mapErrorCode(this.response);
                this.runnable.parent.callback.onError(errCode);
            }
            // This runs even when no callback is set, so a failed end never leaves the bulb flag
            // on; after a success the flag is left as it is.
            this.runnable.parent.setBulbShutterActive(false);
        }
    }
}
