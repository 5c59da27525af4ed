/*
 * Callback that receives the updated CaptureState when the capture model changes.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.CaptureState;

public interface ModelUpdateListener {
    void onModelChanged(CaptureState captureState);
}
