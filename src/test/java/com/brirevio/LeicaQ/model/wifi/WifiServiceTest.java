/*
 * Checks which WifiCallback calls the Wi-Fi receivers make as broadcasts arrive, and that stop
 * ends them. Each callback appends a readable line to calls, a synchronised list so threads other
 * than the test's may add to it; waitFor idles the main looper until a line appears and then
 * requires it to be the newest. The P2P state is broadcast first, then Wi-Fi network changes: the
 * first Wi-Fi broadcast gives one "result" line carrying Wi-Fi and P2P state, and later ones add
 * "status" lines only when the Wi-Fi state changes.
 */
package com.brirevio.LeicaQ.model.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records each callback as "status", "result" or "group" with its boolean arguments, so a run
     * can be compared as one string, for example "result true false".
     */
    private WifiCallback recorder() {
        return new WifiCallback() {
            public void onStatusChanged(boolean status) { calls.add("status " + status); }
            public void onConnectionResult(boolean a, boolean b) { calls.add("result " + a + " " + b); }
            public void onGroupResult(boolean a, boolean b) { calls.add("group " + a + " " + b); }
        };
    }

    /**
     * Builds a NETWORK_STATE_CHANGED_ACTION broadcast carrying a Wi-Fi NetworkInfo that is
     * connected or disconnected.
     */
    private static Intent wifiNetwork(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private void waitFor(String call) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s; the final check is on the newest entry, so a later
        // unexpected call fails it too.
        for (int i = 0; i < 300 && !calls.contains(call); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(call, calls.get(calls.size() - 1));
    }

    @Test
    public void reportsWifiAndP2pOnceThenChangesUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiController controller = new WifiService(app);
        controller.setCallback(recorder());
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        app.sendBroadcast(wifiNetwork(true));
        waitFor("result true true");
        app.sendBroadcast(wifiNetwork(false));
        waitFor("status false");
        // After stop, a connect broadcast must add no line: the list stays at its two entries.
        controller.stop();
        app.sendBroadcast(wifiNetwork(true));
        // There is nothing to wait for after stop, so the looper is idled and the thread sleeps
        // briefly so a stray callback would show before the list is compared.
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        assertEquals("[result true true, status false]", calls.toString());
    }

    /** With P2P off, Wi-Fi broadcasts after the first result report only the Wi-Fi changes. */
    @Test
    public void wifiChangesWithP2pOffReportOnlyTheChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiController controller = new WifiService(app);
        controller.setCallback(recorder());
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED));
        app.sendBroadcast(wifiNetwork(true));
        waitFor("result true false");
        // A second connected broadcast is no change and adds nothing; only false and then true are
        // reported.
        app.sendBroadcast(wifiNetwork(true));
        app.sendBroadcast(wifiNetwork(false));
        waitFor("status false");
        app.sendBroadcast(wifiNetwork(true));
        waitFor("status true");
        controller.stop();
        assertEquals("[result true false, status false, status true]", calls.toString());
    }

    @Test
    public void receiverFactoryGivesTheStateReceiverWithoutP2pSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without P2P support here, the factory must return the plain WifiStateReceiver.
        WifiController controller = WifiReceiverFactory.create(app);
        assertEquals(WifiStateReceiver.class, controller.getClass());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network is already Wi-Fi when the callback is set, so the CONNECTIVITY_ACTION
        // broadcast yields one result with Wi-Fi true and P2P false.
        controller.setCallback(recorder());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("result true false");
        controller.stop();
        // After stop, losing the network and broadcasting again must add nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        assertEquals("[result true false]", calls.toString());
    }
}
