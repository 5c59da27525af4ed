/*
 * Starts a bulb exposure off the main thread. Inside the capture lock it records the exposure
 * state (2 for a touch capture at x,y, 1 for a shutter capture), records whether the shutter
 * button drove it, and sends the capture request. A failed request resets the state to 0 and sends
 * the matching cancel. The response is then posted to BulbShutterStartResultRunnable through the
 * view model's handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

class BulbShutterStartRunnable implements Runnable {
    final CaymanLiveViewModel parent;
    private final boolean touchCapture;
    private final int x;
    private final int y;

    BulbShutterStartRunnable(CaymanLiveViewModel parent, boolean touchCapture, int x, int y) {
        this.parent = parent;
        this.touchCapture = touchCapture;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        CamResponse response;

        // Holding captureLock keeps the state change and camera request from interleaving with
        // BulbShutterEndRunnable and other runnables that take the same lock.
        synchronized (parent.captureLock) {
            if (this.touchCapture) {
                parent.exposureState = 2;
                parent.bulbByShutterButton.setValue(false);
                response = parent.streamSession.touchCapture(x, y);
                AppLog.info("LiveViewCaymanViewModel", "OnBulbShutterStart[TouchCapture]★");
            } else {
                parent.bulbByShutterButton.setValue(true);
                parent.exposureState = 1;
                response = parent.streamSession.capture();
                AppLog.info("LiveViewCaymanViewModel", "OnBulbShutterStart[Capture]★");
            }
            // The cancel's own response is ignored; only the original failed response is posted
            // for error reporting.
            if (!response.isSucceeded()) {
                parent.exposureState = 0;
                if (this.touchCapture) {
                    parent.streamSession.cancelTouchCapture();
                } else {
                    parent.streamSession.cancelCapture();
                }
            }
        }

        // With no handler, the result runnable never runs, so the waiting and capturing flags are
        // left as they are.
        if (parent.handler != null) {
            parent.handler.post(new BulbShutterStartResultRunnable(this, response));
        }
    }
}
