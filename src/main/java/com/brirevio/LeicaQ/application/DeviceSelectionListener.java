/*
 * Receives the end of a connect attempt: either a selected camera or a stop.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.model.CameraState;

public interface DeviceSelectionListener {
    void onStop();

    void onDeviceSelected(CameraState device);
}
