/*
 * Receives status, connection and group results; the status and group reports come from this
 * package's tasks.
 */
package com.brirevio.LeicaQ.model.wifi;

public interface WifiCallback {
    void onStatusChanged(boolean previousStatus);
    void onConnectionResult(boolean port1Connected, boolean port2Connected);
    void onGroupResult(boolean peerInfoChanged, boolean peerCountChanged);
}
