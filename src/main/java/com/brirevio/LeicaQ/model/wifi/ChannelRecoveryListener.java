/*
 * Reacts to the loss of the Wi-Fi P2P channel by re-initializing it once on the main looper and
 * registering itself as the new channel's listener; a second loss, or a missing context or
 * manager, only logs an error.
 */
package com.brirevio.LeicaQ.model.wifi;

import android.net.wifi.p2p.WifiP2pManager;

import com.brirevio.LeicaQ.util.AppLog;

class ChannelRecoveryListener implements WifiP2pManager.ChannelListener {
    final WifiService service;

    /**
     * Set by the first recovery, so later losses get no further attempts.
     */
    private boolean retried;

    ChannelRecoveryListener(WifiService service) {
        this.service = service;
        retried = false;
    }

    @Override
    public void onChannelDisconnected() {
        if (service.context != null && service.p2pManager != null && !retried) {
            AppLog.debug("WifiSimpleReceiver", "Channel lost. Trying again");
            retried = true;
            service.channel = service.p2pManager.initialize(service.context, service.context.getMainLooper(), this);
        } else {
            AppLog.error("WifiSimpleReceiver", "Channel lost permanently.");
        }
    }
}
