package com.brirevio.LeicaQ.model.service.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brirevio.LeicaQ.view.play.browser.ResultCallback;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The phone's Wi-Fi over WifiManager and ConnectivityManager. Connect results: 0 done, 1 failed,
 * 2 the network is not registered on the phone, so it needs its key.
 */
public class ConnectivityChecker {

    public boolean isWifiEnabled(Context context) {
        return wifi(context).isWifiEnabled();
    }

    public void setWifiEnabled(Context context, boolean enabled) {
        wifi(context).setWifiEnabled(enabled);
    }

    public boolean isReady(Context context) {
        return wifi(context).getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public List scanResults(Context context) {
        WifiManager manager = wifi(context);
        manager.startScan();
        return manager.getScanResults();
    }

    /**
     * Registers ssid as a WPA network with password, replacing an earlier registration.
     */
    public int connectWithPassword(Context context, String ssid, String password) {
        WifiManager manager = wifi(context);
        WifiConfiguration old = find(manager, ssid);
        if (old != null) {
            manager.removeNetwork(old.networkId);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return manager.addNetwork(config) == -1 ? 1 : 0;
    }

    /**
     * Switches to the registered network of ssid; its id goes to netIdOut[0]. withKey tells that
     * the key was registered just before, so a missing registration is a failure, not code 2.
     */
    public int connectAp(Context context, String ssid, boolean withKey, int[] netIdOut) {
        WifiManager manager = wifi(context);
        WifiConfiguration config = find(manager, ssid);
        if (config == null) {
            return withKey ? 1 : 2;
        }
        netIdOut[0] = config.networkId;
        return manager.enableNetwork(config.networkId, true) && manager.reconnect() ? 0 : 1;
    }

    /**
     * True once the phone has joined ssid (quoted or not); netId -1 accepts any network id.
     */
    public boolean isConnected(Context context, String ssid, int netId) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null || (netId != -1 && info.getNetworkId() != netId)) {
            return false;
        }
        return info.getSSID().equals("\"" + ssid + "\"") || info.getSSID().equals(ssid);
    }

    public void removeNetwork(Context context, int netId) {
        wifi(context).removeNetwork(netId);
    }

    public boolean isWifiApMode(Context context) {
        return getConnectionState(context) == 2;
    }

    /**
     * True while a Wi-Fi Direct group interface (p2p*) is up.
     */
    public boolean isWifiP2p(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().startsWith("p2p") && nif.isUp()) {
                    return true;
                }
            }
        }
        catch (Exception ex) {
        }
        return false;
    }

    /**
     * 0 no connected network, 1 another network, 2 Wi-Fi.
     */
    public int getConnectionState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /**
     * The Wi-Fi state a browser opens with, in the values of the share controller's wifiState: 3
     * while the phone is on a Wi-Fi network, 0 otherwise.
     */
    public int check(Activity activity) {
        return getConnectionState(activity) == 2 ? 3 : 0;
    }

    /**
     * The callback of a browser's reconnect request: a failed reconnect (-1) shows the screen's
     * reconnect dialog 50066; the other results need nothing from the screen.
     */
    public ResultCallback createRequest(final Activity activity) {
        return new ResultCallback() {
            @Override
            public void onChoice(int which) {
                if (which == -1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showDialog(50066);
                        }
                    });
                }
            }
        };
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiConfiguration find(WifiManager manager, String ssid) {
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID) || ssid.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }
}
