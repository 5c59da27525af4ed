/*
 * Receives status ids to show or hide, and the final connect result with its device, from the view
 * model and its posted runnables.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.model.CameraState;

public interface NfcStatusListener {
    void showStatus(int statusId);

    void connectDevice(int resultCode, CameraState device);

    void hideStatus(int statusId);
}
