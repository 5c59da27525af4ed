/*
 * Starts TouchShareCopyActivity with SSID and Password extras and checks that it adds a Wi-Fi
 * configuration whose SSID and pre-shared key are wrapped in double quotes. The test then reports
 * a connection to that network through the WifiManager shadow. Next it waits for the activity to
 * start another activity and checks three things: the configured network was enabled,
 * MainBrowserActivity was launched with BackupMode true, and the activity finished itself.
 * Main-looper work runs only inside waitFor, because the shadowed looper executes posted tasks
 * only when idled.
 */
package com.brirevio.LeicaQ.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;

import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TouchShareCopyActivityTest {
	private ActivityController<TouchShareCopyActivity> controller;

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 tries at 20 ms each, which gives about 10 s before the final check fails with
		// "timed out".
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void joinsTheShareNetworkAndOpensTheBrowserInBackupMode() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		Intent start = new Intent(context, TouchShareCopyActivity.class)
				.putExtra("SSID", "CAM-SHARE").putExtra("Password", "share123");
		controller = Robolectric.buildActivity(TouchShareCopyActivity.class, start).setup();
		TouchShareCopyActivity activity = controller.get();

		// The configured network list may be null or empty until the activity has added its entry,
		// so both cases keep the loop waiting.
		waitFor(() -> wifi.getConfiguredNetworks() != null && !wifi.getConfiguredNetworks().isEmpty());
		WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
		// The quotes follow WifiConfiguration's convention for ASCII SSIDs and passphrases.
		assertEquals("\"CAM-SHARE\"", config.SSID);
		assertEquals("\"share123\"", config.preSharedKey);
		// Using the network id of the added configuration makes the reported connection match the
		// network the activity asked for.
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
				.setSsid(WifiSsid.fromBytes("CAM-SHARE".getBytes(StandardCharsets.UTF_8)).getBytes())
				.setNetworkId(config.networkId).build());

		// Peeking leaves the intent in place, so getNextStartedActivity below can still take it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The shadow records the last enabled network as a pair whose first element is the network
		// id.
		assertEquals(config.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertTrue(browser.getBooleanExtra("BackupMode", false));
		assertTrue(activity.isFinishing());
	}
}
