/*
 * Ends a bulb exposure on a worker thread. Under the view model's capture lock it cancels
 * whichever kind of capture started the exposure. It then hands the camera response to the view
 * model's handler for follow-up.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

class BulbShutterEndRunnable implements Runnable {
    final CaymanLiveViewModel parent;

    BulbShutterEndRunnable(CaymanLiveViewModel parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CamResponse response;
        synchronized (parent.captureLock) {
            // State 2 is the value BulbShutterStartRunnable sets for a touch capture, so that case
            // uses cancelTouchCapture and becomes 4. Any other state uses cancelCapture and
            // becomes 3.
            if (parent.exposureState == 2) {
                parent.exposureState = 4;
                response = parent.streamSession.cancelTouchCapture();
                AppLog.info("LiveViewCaymanViewModel", "OnBulbShutterEnd[TouchCaptureCancel]★★");
            } else {
                parent.exposureState = 3;
                response = parent.streamSession.cancelCapture();
                AppLog.info("LiveViewCaymanViewModel", "OnBulbShutterEnd[CaptureCancel]★★");
            }
        }

        // With no handler, the response is not posted and no follow-up runs.
        if (parent.handler != null) {
            parent.handler.post(new BulbShutterEndResultRunnable(this, response));
        }
    }
}
