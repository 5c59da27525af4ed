package com.brirevio.LeicaQ.view.smartoperation;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;

/**
 * Events of the player screen: from the player (end, position, stop, state, errors) and from the
 * camera (temperature, DLNA changes).
 */
interface PlayerCallback {
    void onPlaybackEnd();
    void onPositionChanged(int position);
    void onPlaybackStopped(int position, int reason);
    void onDlnaStatus(DlnaChangeSet changeSet);
    void onFatalError(Exception error);
    void onQualityChanged(String level);
    void onClose();
    void onStateChanged(int state);
    void onPlaybackError(int what, int extra);
}
