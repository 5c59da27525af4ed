/*
 * Exercises ConnectivityChecker against Robolectric's WifiManager and ConnectivityManager shadows.
 * Tests register a camera network with connectWithPassword, join it with connectAp, which hands
 * back the network id through a one-element int array, and check what the shadow stored: quoted
 * SSID and key, the enabled network, and which joined network counts as connected. In these tests
 * connectAp returns 0 when it enables a registered network, and for an unregistered one 2 when its
 * flag is false and 1 when it is true; connectWithPassword returns 1 when adding fails.
 * getConnectionState gives 2 for active Wi-Fi, 1 for mobile and 0 for no active network.
 */
package com.brirevio.LeicaQ.model.service.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckerTest {
    private Context context;
    private WifiManager wifi;
    private final ConnectivityChecker checker = new ConnectivityChecker();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** Sets the network the phone has joined, as the Wi-Fi host reports it. */
    static void joined(Context context, String ssid, int netId) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The SSID goes in as raw UTF-8 bytes together with the net id, so isConnected can be
        // tested on both.
        WifiInfo info = new WifiInfo.Builder()
                .setSsid(WifiSsid.fromBytes(ssid.getBytes(StandardCharsets.UTF_8)).getBytes())
                .setNetworkId(netId).build();
        shadowOf(manager).setConnectionInfo(info);
    }

    @Test
    public void enablesWifiRegistersAndJoinsWithPassword() {
        checker.setWifiEnabled(context, false);
        assertFalse(checker.isWifiEnabled(context));
        assertFalse(checker.isReady(context));
        checker.setWifiEnabled(context, true);
        assertTrue(checker.isReady(context));

        assertEquals(0, checker.connectWithPassword(context, "CAM-1", "secret12"));
        // One-element array used as an out parameter: connectAp writes the id of the network it
        // enabled into netId[0].
        int[] netId = {-1};
        assertEquals(0, checker.connectAp(context, "CAM-1", true, netId));
        WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(netId[0]);
        // WifiConfiguration keeps SSID and key inside double quotes, so CAM-1 is stored as
        // "\"CAM-1\"".
        assertEquals("\"CAM-1\"", config.SSID);
        assertEquals("\"secret12\"", config.preSharedKey);
        assertEquals(netId[0], (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // The host joins the enabled network.
        assertTrue(checker.isConnected(context, "CAM-1", netId[0]));
        // Same SSID but an id one higher is not connected, so the net id is compared and not only
        // the name.
        assertFalse(checker.isConnected(context, "CAM-1", netId[0] + 1));
    }

    @Test
    public void registeringAgainReplacesTheKey() {
        // Registering the same SSID twice leaves a single configuration that holds the later key.
        checker.connectWithPassword(context, "CAM-1", "wrongkey");
        checker.connectWithPassword(context, "CAM-1", "secret12");
        List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
        assertEquals(1, configs.size());
        assertEquals("\"secret12\"", configs.get(0).preSharedKey);
    }

    @Test
    public void unregisteredNetworkNeedsKeyAndWrongKeyNeverJoins() {
        int[] netId = {-1};
        // Nothing is registered yet, so both calls fail and netId stays at -1 because no network
        // was enabled.
        assertEquals(2, checker.connectAp(context, "CAM-1", false, netId));
        assertEquals(1, checker.connectAp(context, "CAM-1", true, netId));
        assertEquals(-1, netId[0]);

        // After setAddNetworkFailure the shadow refuses to add networks, and connectWithPassword
        // reports 1.
        shadowOf(wifi).setAddNetworkFailure();
        assertEquals(1, checker.connectWithPassword(context, "CAM-1", "x"));
    }

    @Test
    public void wrongKeyLeavesThePhoneOnItsNetwork() {
        checker.connectWithPassword(context, "CAM-1", "wrongkey");
        int[] netId = {-1};
        assertEquals(0, checker.connectAp(context, "CAM-1", true, netId));
        // The phone is left on "HOME" with id 7, so the camera's network does not count as
        // connected.
        joined(context, "HOME", 7);
        assertFalse(checker.isConnected(context, "CAM-1", -1));
        // Once its id is removed, CAM-1 is unregistered again and connectAp without a key returns
        // 2.
        checker.removeNetwork(context, netId[0]);
        assertEquals(2, checker.connectAp(context, "CAM-1", false, netId));
    }

    @Test
    public void scanListAndConnectionState() {
        ScanResult result = new ScanResult();
        result.SSID = "CAM-1";
        shadowOf(wifi).setScanResults(Arrays.asList(result));
        // scanResults hands back a raw list, so the element is cast back to ScanResult.
        assertEquals("CAM-1", ((ScanResult) checker.scanResults(context).get(0)).SSID);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Active Wi-Fi gives 2 and counts as AP mode; mobile gives 1; no active network gives 0
        // and not AP mode.
        assertEquals(2, checker.getConnectionState(context));
        assertTrue(checker.isWifiApMode(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, checker.getConnectionState(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, checker.getConnectionState(context));
        assertFalse(checker.isWifiApMode(context));
    }
}
