/*
 * Exercises NfcSupportViewModel and NfcConnectActivity against a StandInCamera whose address goes
 * in camera.address. The view model reports through an NfcStatusListener, and the test records its
 * calls as "show id", "hide id" and "connect code" strings in events. The CameraState it connects
 * to is kept in handedOver. Joining and searching answer later through the main-looper handler, so
 * runUntil, and the loop in the first test, take turns idling the looper and sleeping until the
 * awaited event or device arrives. The cases are a keyed join, a failing join and a camera found
 * on another network.
 */
package com.brirevio.LeicaQ.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.NfcCallback;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class NfcSupportViewModelTest {
    /** The stand-in camera's name, which is also its network's SSID. */
    private static final String SSID = "StandInCamera";
    private Activity activity;
    private WifiManager wifi;
    private NfcSupportViewModel viewModel;
    private final List<String> events = new ArrayList<>();
    private CameraState handedOver;
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        // A plain activity is enough as the context, and ModelManager is set up with it before the
        // view model is built.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.init(activity);
        wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        camera = StandInCamera.start(0);
        System.setProperty("camera.address", camera.address());
        // The handler is bound to the main looper, so its posts run only when the test idles that
        // looper. The trailing byte is passed on as it is.
        viewModel = new NfcSupportViewModel(activity, new Handler(Looper.getMainLooper()), null, new NfcStatusListener() {
            @Override
            public void showStatus(int statusId) {
                events.add("show " + statusId);
            }

            @Override
            public void hideStatus(int statusId) {
                events.add("hide " + statusId);
            }

            @Override
            public void connectDevice(int resultCode, CameraState device) {
                events.add("connect " + resultCode);
                handedOver = device;
            }
        }, (byte) 5);
    }

    @After
    public void tearDown() {
        camera.stop();
        System.clearProperty("camera.address");
    }

    /** Runs posted work until the last event is the given one. */
    private void runUntil(String last) throws InterruptedException {
        // Up to 1000 rounds of idling and a 10 ms sleep. An empty list keeps the loop going, and
        // the final assert reports the last event actually recorded.
        for (int i = 0; i < 1000 && (events.isEmpty() || !events.get(events.size() - 1).equals(last)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(last, events.get(events.size() - 1));
    }

    /** The touch-connect screen base with only what a subclass must give. */
    public static class TouchScreen extends NfcConnectActivity {
        @Override
        protected NfcCallback createNfcCallback() {
            // Both overrides return null; the test uses only the screen's nfcController and its
            // touch listener.
            return null;
        }

        @Override
        protected Object resolveState(int state) {
            return null;
        }
    }

    @Test
    public void keylessConnectThenSearchHandsTheMatchingCameraToTheScreen() throws Exception {
        // The network is first registered with its key through ConnectivityChecker, so it is
        // already known when the screen joins it.
        new ConnectivityChecker().connectWithPassword(activity, SSID, "secret12");
        TouchScreen screen = Robolectric.buildActivity(TouchScreen.class).setup().get();
        final List<CameraState> selected = new ArrayList<>();
        screen.setNfcTouchListener(new DeviceSelectionListener() {
            @Override
            public void onStop() {
            }

            @Override
            public void onDeviceSelected(CameraState device) {
                selected.add(device);
            }
        });
        // The device id given to the controller is the camera's address, and the found device must
        // carry the same host.
        screen.nfcController.setDeviceId(camera.address());
        screen.nfcController.connectWifi(SSID, "secret12");
        // Waits for the same 1000 rounds as runUntil, but for the listener to be handed a device.
        for (int i = 0; i < 1000 && selected.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        CameraState device = selected.get(0);
        assertEquals(SSID, device.friendlyName);
        assertEquals(camera.address(), device.host);
        assertEquals(SSID, device.ssid);
        assertEquals("secret12", device.password);
        // The credentials are kept per camera for the next touch.
        assertEquals(SSID, PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("ImageApp.Nfc.ConnectSsid." + camera.address(), null));
    }

    @Test
    public void unregisteredNetworkIsJoinedWithItsKeyThenSearched() throws Exception {
        // Wi-Fi starts off, and the test checks the view model turned it back on. The stored key
        // carries surrounding quotes, the form WifiConfiguration uses for a WPA passphrase.
        wifi.setWifiEnabled(false);
        viewModel.connectWifi(SSID, "secret12");
        runUntil("connect 0");
        assertTrue(wifi.isWifiEnabled());
        assertEquals("\"secret12\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        assertEquals(SSID, handedOver.friendlyName);
    }

    @Test
    public void failedKeyedJoinShowsTheFailure() throws Exception {
        // setAddNetworkFailure makes adding the network fail, so no connect event comes and the
        // run ends with show 90010 right after show 90004.
        shadowOf(wifi).setAddNetworkFailure();
        viewModel.connectWifi(SSID, "secret12");
        runUntil("show 90010");
        assertEquals("[show 90004, show 90010]", events.toString());
    }

    @Test
    public void cameraOfAnotherNetworkIsNotHandedOver() throws Exception {
        // The search asks for an SSID that is not the camera's, so no connect event comes. The
        // whole event list is compared, so both the order and the hides before the final show are
        // pinned.
        viewModel.searchCameraBySsid("OTHER-NETWORK");
        runUntil("show 90010");
        assertEquals("[show 90006, hide 90006, hide 90008, show 90010]", events.toString());
    }
}
