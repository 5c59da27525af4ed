/*
 * Starts CameraConnectActivity with no Wi-Fi and waits until it settles in NOT_WIFI_CONNECTED with
 * its access point list loaded. It then uses Robolectric shadows to report a connected Wi-Fi
 * network named "CAM-1" and broadcasts a connectivity change. With no tap simulated, the activity
 * must reach SEARCH_COMPLETED by itself, select the StandInCamera's address and show the first
 * access point's connect view at STEP3. The camera's address reaches the app through the
 * "camera.address" system property, which setUp sets and tearDown clears.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;

import com.brirevio.LeicaQ.view.parts.AnimationStep;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInCamera;

/**
 * The connect screen's Wi-Fi monitor, against the stand-in camera on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerMonitorListenerTest {
	private StandInCamera camera;
	private ActivityController<CameraConnectActivity> controller;

	@Before
	public void setUp() throws Exception {
		// The address() of this server is what the activity is later expected to pick as the
		// selected host.
		camera = StandInCamera.start(0);
		System.setProperty("camera.address", camera.address());
	}

	@After
	public void tearDown() {
		// Ends the activity's lifecycle before the camera it talks to is stopped and the property
		// pointing at it is cleared.
		controller.pause().stop().destroy();
		camera.stop();
		System.clearProperty("camera.address");
	}

	/**
	 * Polls up to 600 times, idling the main looper and then sleeping 20 ms, which gives about 12
	 * s. Robolectric's main looper runs posted tasks only when idled, so without the idle calls
	 * the activity's callbacks would never run.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last idle and check lets a condition that turned true during the final sleep still
		// pass; otherwise the test fails with "timed out".
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void joiningTheCamerasWifiWhileTheScreenShowsNoWifiFindsTheCameraWithoutATap() throws Exception {
		controller = Robolectric.buildActivity(CameraConnectActivity.class).setup();
		CameraConnectActivity activity = controller.get();
		// Waiting for both the state and the list ensures the Wi-Fi change lands after the screen
		// has finished its first no-Wi-Fi pass.
		waitFor(() -> activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED && activity.accessPointList != null);

		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
				.setSsid(WifiSsid.fromBytes("CAM-1".getBytes(StandardCharsets.UTF_8)).getBytes())
				.setNetworkId(1).build());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A sticky broadcast also reaches a receiver registered after it is sent, so the monitor
		// sees the change even if it registers late.
		context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		waitFor(() -> activity.currentState == ConnectStatus.SEARCH_COMPLETED);
		assertEquals(camera.address(), activity.selectedAccessPoint.host);
		assertEquals(AnimationStep.STEP3, activity.screenController.getAccessPoint(0).connectView.step);
	}
}
