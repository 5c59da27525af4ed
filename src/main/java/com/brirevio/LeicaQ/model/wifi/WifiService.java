/*
 * A broadcast receiver that setCallback registers for P2P state, P2P connection and Wi-Fi network
 * changes, together with starting a timeout task. The two availability fields start null; once
 * both are set, updateState sends one onConnectionResult and marks it reported. After that, a
 * Wi-Fi connect or loss, a P2P switch-off and every P2P connection broadcast each start a thread
 * running a status, peer or group task. stop clears the callback, which also silences onReceive.
 */
package com.brirevio.LeicaQ.model.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Watches plain Wi-Fi and Wi-Fi P2P. Once both are known (or timed out) it sends one
 * onConnectionResult(wifi connected, P2P enabled); later changes go out on new threads through the
 * status and group tasks.
 */
public class WifiService extends BroadcastReceiver implements WifiController {
    Context context;
    WifiP2pManager p2pManager;
    WifiP2pManager.Channel channel;
    /**
     * Guards the ready and available fields and reported; onReceive and updateState change them
     * only while holding it.
     */
    Object lock = new Object();
    boolean p2pReady;
    boolean wifiReady;
    /**
     * Null means not yet known, which holds back the first result.
     */
    Boolean p2pAvailable;
    Boolean wifiAvailable;
    private WifiCallback callback;
    private boolean reported;

    public WifiService(Context context) {
        // The application context serves both registerReceiver and unregisterReceiver, so the same
        // context unregisters.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setCallback(WifiCallback callback) {
        this.callback = callback;
        p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // Without a P2P system service the channel stays null.
        if (p2pManager != null) {
            channel = p2pManager.initialize(context, context.getMainLooper(), new ChannelRecoveryListener(this));
        }
        IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered without a handler, so onReceive runs on the main thread.
        context.registerReceiver(this, filter);
        new Thread(new TimeoutTask(this)).start();
    }

    @Override
    public void stop() {
        // Only the first stop unregisters; a second call does nothing instead of unregistering
        // twice.
        if (callback != null) {
            callback = null;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // A local copy, so a stop during handling cannot null it part way.
        WifiCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            synchronized (lock) {
                p2pReady = true;
                // A missing extra reads as 0, which is not the enabled state.
                p2pAvailable = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, 0) == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
                updateState();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            boolean connected = info != null && info.isConnected();
            boolean changed;
            synchronized (lock) {
                // True only after the first report and on a flip: reported with Wi-Fi true, a
                // disconnected broadcast gives true and a lost task; a repeated connected
                // broadcast gives false.
                changed = reported && wifiAvailable != null && wifiAvailable != connected;
                wifiReady = true;
                wifiAvailable = connected;
                // Before the first report, this update may complete it.
                if (!reported) {
                    updateState();
                }
            }
            if (changed) {
                new Thread(connected ? new StatusOnTask(this, callback) : new StatusLostTask(this, callback)).start();
            }
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            WifiP2pInfo p2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
            // No P2P info means the peer failed; a connected network with a formed group passes
            // the owner flag on; anything else counts as peer lost.
            if (p2pInfo == null) {
                new Thread(new PeerFailedTask(this, callback)).start();
            } else if (info != null && info.isConnected() && p2pInfo.groupFormed) {
                new Thread(new GroupFormedTask(this, callback, p2pInfo.isGroupOwner)).start();
            } else {
                new Thread(new PeerLostTask(this, callback)).start();
            }
        }
    }

    /**
     * Called under lock. Sends the first result once both states are known; a later P2P switch-off
     * is reported as status off.
     */
    void updateState() {
        WifiCallback callback = this.callback;
        // Each field stays null until its first broadcast.
        if (callback == null || p2pAvailable == null || wifiAvailable == null) {
            return;
        }
        if (!reported) {
            reported = true;
            AppLog.debug("WifiSimpleReceiver", "onReady");
            callback.onConnectionResult(wifiAvailable, p2pAvailable);
        } else if (!p2pAvailable) {
            new Thread(new StatusOffTask(this, callback)).start();
        }
    }
}
