/*
 * Drives CameraConnectActivity through its connect flows: searching the joined Wi-Fi network,
 * authorising, choosing among several cameras, joining a camera's network from NFC tags,
 * FelicaChip cards and QR codes, and the buttons of the connected and links pages. Each test
 * starts a StandInCamera and publishes its address in the "camera.address" system property before
 * building the screen. joinWifi sets Robolectric's connection info, active network and a sticky
 * CONNECTIVITY_ACTION so the phone looks joined. waitFor idles the main looper through onMain,
 * which also records how long the main thread waited, so assertMainThreadFree can show background
 * work did not block it.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.common.QrCodeReaderActivity;
import com.brirevio.LeicaQ.view.parts.AnimationStep;
import com.brirevio.LeicaQ.view.common.WebBrowserActivity;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import felicachip.FelicaChip;
import standin.StandInCamera;

/**
 * The connect screen against the stand-in camera on a loopback port, with Robolectric's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConnectActivityTest {
	private StandInCamera camera;
	private Context context;
	private ActivityController<CameraConnectActivity> controller;

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		// The screen searches the addresses in this property; a comma-separated list names several
		// cameras, as the choosing test sets later.
		System.setProperty("camera.address", camera.address());
		context = RuntimeEnvironment.getApplication();
		// longestWait is static, so it must be cleared for each test.
		longestWait = 0;
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Tests whose screen finishes itself set controller to null, so tear-down does not
			// drive a finished activity through its lifecycle again.
			controller.pause().stop().destroy();
		}
		// Removes any card still held so it cannot reach the next test.
		FelicaChip.hold(null, null);
		camera.stop();
		System.clearProperty("camera.address");
	}

	/**
	 * Sets all three signals of a joined network: connection info with SSID and net id, an active
	 * Wi-Fi NetworkInfo, and a sticky connectivity broadcast that also reaches receivers
	 * registered later.
	 */
	private void joinWifi(String ssid, int netId) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
				.setSsid(WifiSsid.fromBytes(ssid.getBytes(StandardCharsets.UTF_8)).getBytes())
				.setNetworkId(netId).build());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Up to 600 rounds of 20 ms, about 12 s; one more idle after the loop runs work posted in the
	 * last round before the final check.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			onMain(() -> shadowOf(Looper.getMainLooper()).idle());
			Thread.sleep(20);
		}
		onMain(() -> shadowOf(Looper.getMainLooper()).idle());
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The longest the main thread waited in one go (in a user's action, or a run of its posted work), in ms. */
	private static long longestWait;

	/**
	 * Reads the time the JVM counts this thread as waiting, before and after the action, and keeps
	 * the largest difference; getWaitedTime returns -1 unless contention monitoring is on, so it
	 * is enabled first. Example: 120 ms before and 150 ms after records 30 ms.
	 */
	private static void onMain(Runnable action) {
		ThreadMXBean threads = ManagementFactory.getThreadMXBean();
		threads.setThreadContentionMonitoringEnabled(true);
		long waited = threads.getThreadInfo(Thread.currentThread().getId()).getWaitedTime();
		action.run();
		longestWait = Math.max(longestWait, threads.getThreadInfo(Thread.currentThread().getId()).getWaitedTime() - waited);
	}

	/** The main thread never waited longer than a small fraction of the given time. */
	private static void assertMainThreadFree(long whole) {
		// With whole at 5000 ms, a longest wait of 900 ms passes (0.18) and 1000 ms fails (0.2).
		assertTrue(longestWait + " of " + whole + " ms", longestWait / (double) whole < 0.2);
	}

	private CameraConnectActivity startScreen() {
		controller = Robolectric.buildActivity(CameraConnectActivity.class).setup();
		return controller.get();
	}

	/**
	 * Joins CAM-1 with net id 1, waits for SEARCHING, whose text names the SSID, then for
	 * SEARCH_COMPLETED once the camera is found on that network.
	 */
	private CameraConnectActivity startFound() throws InterruptedException {
		joinWifi("CAM-1", 1);
		CameraConnectActivity activity = startScreen();
		waitFor(() -> activity.currentState == ConnectStatus.SEARCHING);
		assertEquals(context.getString(R.string.msg_searching_camera_in_ssid, "CAM-1"),
				activity.screenController.getAccessPoint(0).connectView.text);
		waitFor(() -> activity.currentState == ConnectStatus.SEARCH_COMPLETED);
		return activity;
	}

	/** A connected camera shows the connected buttons at once. */
	private CameraConnectActivity startConnected() {
		joinWifi("CAM-1", 1);
		controller = Robolectric.buildActivity(CameraConnectActivity.class).create();
		// The camera state is stored after create and before start, so the screen comes up already
		// in CAMERA_CONNECTED.
		CameraState state = new CameraState(camera.address());
		state.ssid = "CAM-1";
		ModelManager.getDeviceHolder().setCameraState(state);
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/**
	 * Fails when no alert dialog has been shown yet.
	 */
	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	private View menuButton(CameraConnectActivity activity, int page, int id) {
		return activity.screenController.getView(page).findViewById(id);
	}

	@Test
	public void startSearchesTheJoinedNetworkAndConnectsAfterAuthorization() throws Exception {
		CameraConnectActivity activity = startFound();
		assertEquals(camera.address(), activity.selectedAccessPoint.host);
		assertEquals(AnimationStep.STEP3, activity.screenController.getAccessPoint(0).connectView.step);

		// Tapping step 0 of the circle starts authorization; run through onMain so its wait counts
		// in longestWait.
		onMain(() -> activity.onStepChanged(0));
		waitFor(() -> activity.currentState == ConnectStatus.CAMERA_CONNECTED);
		assertEquals(camera.address(), ModelManager.getDeviceHolder().getCameraState().host);
		// The whole connect may not make the main thread wait a fifth of one search interval.
		assertMainThreadFree(DlnaWrapper.searchInterval * 1000L);
	}

	@Test
	public void refusedAuthorizationShowsTheFailureDialog() throws Exception {
		CameraConnectActivity activity = startFound();
		// The camera refuses authorization after being found, so no CameraState may be stored.
		camera.setAuthorization("err_user_refused");

		activity.onStepChanged(0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(context.getString(R.string.msg_fail_to_connect_camera), latestDialogMessage());
		assertNull(ModelManager.getDeviceHolder().getCameraState());
	}

	@Test
	public void highTemperatureShowsItsDialog() throws Exception {
		CameraConnectActivity activity = startFound();
		// A high temperature reply shows its dialog and leaves the state at SEARCH_COMPLETED
		// without connecting.
		camera.setTemperature("assert");

		activity.onStepChanged(0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(context.getString(R.string.msg_high_temperature_warning), latestDialogMessage());
		assertEquals(ConnectStatus.SEARCH_COMPLETED, activity.currentState);
	}

	/**
	 * A second stand-in comes on the joined network while the screen waits: the poll finds it, both
	 * are listed by the network's name, and the second one chosen is connected.
	 */
	@Test
	public void anotherCameraIsChosenFromTheList() throws Exception {
		StandInCamera second = StandInCamera.start(0);
		try {
			CameraConnectActivity activity = startFound();
			assertEquals(context.getString(R.string.msg_tap_to_connect_to_ssid, "CAM-1"),
					activity.screenController.getAccessPoint(0).connectView.text);
			View join = menuButton(activity, 0, R.id.join_other_camera);
			// With one camera the join button is hidden; it shows once the poll finds the second
			// address added to the property.
			assertEquals(View.INVISIBLE, join.getVisibility());
			System.setProperty("camera.address", camera.address() + "," + second.address());
			waitFor(() -> join.getVisibility() == View.VISIBLE);

			// What the join button does, its dialog shown as Activity.showDialog does on a device
			// (Robolectric's prepares it before its content exists).
			activity.updateConnectionState(ConnectStatus.WAIT_CONNECT_CAMERA_CHANGING, false);
			android.app.Dialog list = activity.onCreateDialog(90302);
			list.create();
			activity.onPrepareDialog(90302, list);
			list.show();
			android.widget.ListView items = (android.widget.ListView) list.findViewById(R.id.ListView1);
			// Both cameras sit on the same network, so both rows read CAM-1.
			assertEquals(Arrays.asList("CAM-1", "CAM-1"),
					Arrays.asList(items.getAdapter().getItem(0), items.getAdapter().getItem(1)));
			// Choosing row 1, the second camera, returns the screen to SEARCH_COMPLETED with that
			// camera selected.
			onMain(() -> items.performItemClick(null, 1, 1));
			assertEquals(ConnectStatus.SEARCH_COMPLETED, activity.currentState);

			onMain(() -> activity.onStepChanged(0));
			waitFor(() -> activity.currentState == ConnectStatus.CAMERA_CONNECTED);
			assertEquals(second.address(), ModelManager.getDeviceHolder().getCameraState().host);
			// Only the second camera got the connect request; the first got no request at all.
			assertTrue(second.requests().contains("mode=connect"));
			assertTrue(camera.requests().isEmpty());
			assertEquals(context.getString(R.string.msg_tap_to_disconnect_to_ssid, "CAM-1"),
					activity.screenController.getAccessPoint(0).connectView.text);
			assertMainThreadFree(DlnaWrapper.searchInterval * 1000L);
		} finally {
			second.stop();
		}
	}

	@Test
	public void theSelectedAccessPointIsJoinedAgainAndSearched() throws Exception {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"CAM-AP\"";
		// A saved configuration, a scan hit and matching connection info let the screen take
		// CAM-AP as cameraInfo before any network is active.
		int netId = wifi.addNetwork(saved);
		scanFinds("CAM-AP");
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
				.setSsid(WifiSsid.fromBytes("CAM-AP".getBytes(StandardCharsets.UTF_8)).getBytes())
				.setNetworkId(netId).build());
		CameraConnectActivity activity = startScreen();
		waitFor(() -> activity.cameraInfo != null);
		assertEquals("CAM-AP", activity.cameraInfo.getSsid());

		// Only once the network is also active does the search run to SEARCH_COMPLETED.
		joinWifi("CAM-AP", netId);
		waitFor(() -> activity.currentState == ConnectStatus.SEARCH_COMPLETED);
	}

	@Test
	public void withoutWifiTheCircleTapAsksToJoinTheCamerasNetwork() throws Exception {
		CameraConnectActivity activity = startScreen();
		waitFor(() -> activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED);

		// With no Wi-Fi, tapping the circle shows the dialog asking to join the camera's network
		// instead of connecting.
		activity.onStepChanged(0);
		assertEquals(context.getString(R.string.msg_alert_connect_wifi), latestDialogMessage());
	}


	/**
	 * A single WPA2 scan result for ssid at 2412 MHz with a -50 level, so the screen lists it
	 * among the networks around.
	 */
	private void scanFinds(String ssid) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412)));
	}

	/** Waits until the app has registered ssid, then lets the phone join it. */
	private void joinWhenRegistered(String ssid, String key) throws InterruptedException {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The phone joins only after the app saved a configuration; the first one saved must carry
		// the quoted SSID and key, and is then joined with its id.
		waitFor(() -> wifi.getConfiguredNetworks() != null && !wifi.getConfiguredNetworks().isEmpty());
		WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
		assertEquals("\"" + ssid + "\"", config.SSID);
		assertEquals("\"" + key + "\"", config.preSharedKey);
		joinWifi(ssid, config.networkId);
	}

	/**
	 * Tag text of NAME, ADDRESS and KEY lines: the app registers ADDRESS as the network and KEY as
	 * its key, and NAME ends up as the stored nfcToken.
	 */
	private static final String TAG = "NAME=token-1\nADDRESS=CAM-NFC\nKEY=secret12";

	/** The phone's NFC is on: the screen gets the tags by foreground dispatch. */
	private CameraConnectActivity startWithNfc() throws InterruptedException {
		// NFC must exist as a feature and as hardware, and be enabled, for the screen to take
		// foreground dispatch; the wait checks that it did.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
		CameraConnectActivity activity = startScreen();
		waitFor(() -> shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity() == activity);
		waitForTheNetworksAround(activity);
		return activity;
	}

	/** Waits until the screen, with no Wi-Fi joined, shows the networks around: a card or tag is held after that. */
	private static void waitForTheNetworksAround(CameraConnectActivity activity) throws InterruptedException {
		waitFor(() -> activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED && activity.accessPointList != null);
	}

	/** The phone touches a tag: Android hands it to the foreground activity. */
	private void touch(String text) {
		// Wraps the text in one text/plain MIME record and delivers it as an
		// ACTION_NDEF_DISCOVERED new intent, as foreground dispatch does.
		NdefMessage tag = new NdefMessage(NdefRecord.createMime("text/plain", text.getBytes(StandardCharsets.UTF_8)));
		controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {tag}));
	}

	@Test
	public void nfcTouchConnectJoinsTheTouchedCameraAndConnects() throws Exception {
		scanFinds("CAM-NFC");
		CameraConnectActivity activity = startWithNfc();
		touch(TAG);
		// The first touch only asks for another touch; the second one registers the network.
		assertEquals(ConnectStatus.NFC_PLEASE_TOUCH, activity.currentState);
		touch(TAG);

		joinWhenRegistered("CAM-NFC", "secret12");
		waitFor(() -> activity.currentState == ConnectStatus.CAMERA_CONNECTED);
		assertEquals("token-1", ModelManager.getDeviceHolder().getCameraState().nfcToken);
		// connecting must be cleared once the camera is connected.
		assertFalse(activity.connecting);
	}

	@Test
	public void felicaCardHeldTwiceJoinsTheCamerasNetwork() throws Exception {
		scanFinds("CAM-NFC");
		CameraConnectActivity activity = startScreen();
		waitForTheNetworksAround(activity);
		// Holding the card reaches the same first-read state as the first tag touch.
		byte[] idm = {1, 2, 3, 4, 5, 6, 7, 8};
		FelicaChip.hold(idm, TAG.getBytes(StandardCharsets.UTF_8));
		waitFor(() -> activity.currentState == ConnectStatus.NFC_PLEASE_TOUCH);
		FelicaChip.hold(null, null);
		// Polling starts again 3 s after a card was read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		FelicaChip.hold(idm, TAG.getBytes(StandardCharsets.UTF_8));

		// The second read registers the network; the card is then taken away so polling reads
		// nothing more.
		joinWhenRegistered("CAM-NFC", "secret12");
		FelicaChip.hold(null, null);
		waitFor(() -> activity.currentState == ConnectStatus.CAMERA_CONNECTED);
	}

	@Test
	public void tagWithAWrongKeyShowsTheJoinFailureOnce() throws Exception {
		scanFinds("CAM-NFC");
		startWithNfc();
		// Two touches register CAM-NFC with a key the camera's network will refuse.
		touch(TAG.replace("secret12", "wrong999"));
		touch(TAG.replace("secret12", "wrong999"));
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		waitFor(() -> wifi.getConfiguredNetworks() != null && !wifi.getConfiguredNetworks().isEmpty());
		// The camera's network refuses the key.
		context.sendStickyBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
				.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));

		String failure = context.getString(R.string.connect_msg_nfc_reset_history);
		// Waits for the reset-history message, then counts every shown alert dialog with it: there
		// must be exactly one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && failure.equals(latestDialogMessage()));
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& failure.equals(shadowOf((AlertDialog) d).getMessage().toString())).count());
	}

	@Test
	public void shareTagJoinsTheShareNetworkAndOpensTheBrowser() throws Exception {
		CameraConnectActivity activity = startWithNfc();
		// One touch of a SHARE tag registers CAM-SHARE with its key, then opens the browser in
		// remote share mode and finishes the screen.
		touch("SHARE=CAM-SHARE\nKEY=share123");

		joinWhenRegistered("CAM-SHARE", "share123");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertTrue(browser.getBooleanExtra("RemoteShare", false));
		assertTrue(activity.isFinishing());
		// The screen finished itself, so tear-down must leave it alone.
		controller = null;
	}

	/** The screen is stopped behind the reader and restarted before the result, as Android does. */
	@Test
	public void qrCodeLeadsToJoiningTheCamerasAccessPoint() throws Exception {
		scanFinds("CAM-QR");
		CameraConnectActivity activity = startScreen();
		waitFor(() -> activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED);

		activity.OnQrCodeClick(null);
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(QrCodeReaderActivity.class.getName(), scan.getComponent().getClassName());
		// Paused and stopped as if behind the reader, then restarted, given the result and
		// resumed, each step on the main thread through onMain.
		controller.pause().stop();
		long start = System.currentTimeMillis();
		onMain(() -> controller.restart());
		// Plain QR payload: header lines, an empty line, then SSID and PW.
		Intent result = new Intent().putExtra("QrKey", "MDL: MV-1\nCRYPT: PLANE\n\nSSID: CAM-QR\nPW: secret12\n");
		onMain(() -> shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result));
		onMain(() -> controller.resume());

		// The phone joins on its own, whatever the app's main thread is doing.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Polls every 20 ms for the app's saved network and joins it from its own thread, so the
		// join does not wait for the main looper to be idled.
		new Thread(() -> {
			while (wifi.getConfiguredNetworks().isEmpty()) {
				java.util.concurrent.locks.LockSupport.parkNanos(20000000L);
			}
			assertEquals("\"secret12\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
			joinWifi("CAM-QR", wifi.getConfiguredNetworks().get(0).networkId);
		}).start();
		// The join ends when the screen takes the joined access point.
		waitFor(() -> activity.cameraInfo != null);
		// Measured against the whole time from the restart to the join.
		assertMainThreadFree(System.currentTimeMillis() - start);
		waitFor(() -> activity.currentState == ConnectStatus.SEARCH_COMPLETED);
		assertEquals("CAM-QR", activity.cameraInfo.getSsid());
		// The whole flow must end within 30 s.
		assertTrue(System.currentTimeMillis() - start < 30000);
	}

	/** Back from the browser opens a new connect screen: it finds the camera again and stops at once. */
	@Test
	public void backFromTheBrowserOpensAConnectScreenThatStopsPromptly() throws Exception {
		CameraConnectActivity first = startFound();
		first.onStepChanged(0);
		waitFor(() -> first.currentState == ConnectStatus.CAMERA_CONNECTED);
		// Button 2 of the connected page starts the browser; that intent builds the browser below.
		menuButton(first, 0, R.id.corporates_light_conn_menu_button2).performClick();
		controller.pause().stop().destroy();
		ActivityController<MainBrowserActivity> browser = Robolectric.buildActivity(MainBrowserActivity.class,
				shadowOf(first).getNextStartedActivity()).setup();
		// Back from the browser starts a new connect screen, whose intent is reused to build it.
		browser.get().onBackPressed();
		Intent back = shadowOf(browser.get()).getNextStartedActivity();
		browser.pause().stop().destroy();

		controller = Robolectric.buildActivity(CameraConnectActivity.class, back).setup();
		CameraConnectActivity again = controller.get();
		waitFor(() -> again.currentState == ConnectStatus.SEARCH_COMPLETED);
		assertEquals(context.getString(R.string.msg_tap_to_connect_to_ssid, "CAM-1"),
				again.screenController.getAccessPoint(0).connectView.text);
		Thread.sleep(2000); // the screen's poll for other cameras runs meanwhile
		long start = System.currentTimeMillis();
		// Stopping must return within 10 s even with the poll for other cameras running.
		controller.pause().stop();
		controller = null;
		assertTrue(System.currentTimeMillis() - start < 10000);
	}

	/** The camera goes away under the live view: the connect screen that opens looks for it again, its main thread free. */
	@Test
	public void connectScreenAfterTheCameraWentAwayUnderTheLiveView() throws Exception {
		CameraConnectActivity first = startFound();
		first.onStepChanged(0);
		waitFor(() -> first.currentState == ConnectStatus.CAMERA_CONNECTED);
		menuButton(first, 0, R.id.corporates_light_conn_menu_button1).performClick();
		controller.pause().stop().destroy();
		ActivityController<LiveViewCaymanActivity> liveView = Robolectric.buildActivity(LiveViewCaymanActivity.class,
				shadowOf(first).getNextStartedActivity()).setup();
		// With the camera stopped under it, the live view starts the connect screen with
		// CausedByDisconnected set; each round moves the looper clock 20 ms, for about 12 s at
		// most.
		camera.stop();
		for (int i = 0; i < 600 && shadowOf(liveView.get()).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		Intent back = shadowOf(liveView.get()).getNextStartedActivity();
		assertTrue(back.getBooleanExtra("CausedByDisconnected", false));
		liveView.pause().stop().destroy();

		longestWait = 0;
		// Building the screen counts toward longestWait, which starts again from 0.
		onMain(() -> controller = Robolectric.buildActivity(CameraConnectActivity.class, back).setup());
		CameraConnectActivity again = controller.get();
		waitFor(() -> again.currentState == ConnectStatus.SEARCHING);
		// The person leaves the screen while it still looks for the camera.
		onMain(() -> controller.pause().stop());
		controller = null;
		assertMainThreadFree(DlnaWrapper.searchInterval * 1000L);
	}

	@Test
	public void qrPayloadParsing() {
		// parseQrPayload needs no lifecycle, so a bare activity is enough.
		CameraConnectActivity activity = new CameraConnectActivity();
		// Header and body are split by an empty line; with CRYPT PLANE each "Key: value" line
		// becomes an entry.
		Hashtable plain = activity.parseQrPayload("MDL: X2\nCRYPT: PLANE\n\nSSID: cam\nPASS: pw1\nDeviceID: 7");
		assertEquals("X2", plain.get("MDL"));
		assertEquals("cam", plain.get("SSID"));
		assertEquals("pw1", plain.get("PASS"));
		assertEquals("7", plain.get("DeviceID"));

		// With CRYPT BASE64, BODY holds only the first body line and no SSID entry is made.
		Hashtable encoded = activity.parseQrPayload("CRYPT: BASE64\n\nQUJD\nREVG");
		assertEquals("QUJD", encoded.get("BODY"));
		assertFalse(encoded.containsKey("SSID"));

		// Text without that header and empty line gives null.
		assertNull(activity.parseQrPayload("SSID: cam\nPW: pw"));
	}

	@Test
	public void unreadableQrCodesShowTheirDialogs() throws Exception {
		CameraConnectActivity activity = startScreen();
		activity.OnQrCodeClick(null);
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;

		// Text holding DeviceID gets the device-id dialog; text with no keyword gets the
		// invalid-code dialog.
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QrKey", "xx DeviceID:9"));
		assertEquals(context.getString(R.string.msg_qr_code_device_id), latestDialogMessage());

		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QrKey", "hello"));
		assertEquals(context.getString(R.string.msg_qr_code_invalid), latestDialogMessage());
	}

	@Test
	public void qrCodeWithTheSsidKeywordInItsFirstCharactersIsInvalid() throws Exception {
		CameraConnectActivity activity = startScreen();
		activity.OnQrCodeClick(null);
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;

		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QrKey", "ab SSID:cam"));
		assertEquals(context.getString(R.string.msg_qr_code_invalid), latestDialogMessage());
	}

	@Test
	public void connectedButtonsOpenLiveViewPlayAndMyAlbum() {
		// Each row holds a button id on page 0, the activity it must start, and its
		// StartFromDmsNewFileFinish extra; only button 3 sets it true.
		Object[][] buttons = {
				{R.id.corporates_light_conn_menu_button1, LiveViewCaymanActivity.class, false},
				{R.id.corporates_light_conn_menu_button2, MainBrowserActivity.class, false},
				{R.id.corporates_light_conn_menu_button3, MainBrowserActivity.class, true}};
		for (Object[] b : buttons) {
			// A fresh connected screen for each button, since every click finishes the screen.
			CameraConnectActivity activity = startConnected();
			assertEquals(ConnectStatus.CAMERA_CONNECTED, activity.currentState);
			// Shown whole on Robolectric's 320x470 dp screen, above the page dots.
			View button = menuButton(activity, 0, (Integer) b[0]);
			android.graphics.Rect shown = new android.graphics.Rect();
			// The button must be wholly on screen: its visible rect is as tall as the button.
			assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
			button.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class) b[1]).getName(), next.getComponent().getClassName());
			assertEquals(b[2], next.getBooleanExtra("StartFromDmsNewFileFinish", false));
			assertTrue(activity.isFinishing());
			controller = null;
		}
	}

	@Test
	public void newsAndLinks() {
		CameraConnectActivity activity = startScreen();
		menuButton(activity, 1, R.id.corporates_light_conn_menu_button1).performClick();
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(context.getString(R.string.cmn_leica_q_news_url), news.getStringExtra("browsing_url"));

		// The second link starts an ACTION_VIEW with the "fb" scheme.
		menuButton(activity, 1, R.id.corporates_light_conn_menu_button2).performClick();
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("fb", facebook.getData().getScheme());

		// With checkActivities on, starting an activity nothing handles fails, so button 3 shows
		// the not-installed dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menuButton(activity, 1, R.id.corporates_light_conn_menu_button3).performClick();
		assertEquals(context.getString(R.string.msg_app_not_installed), latestDialogMessage());
	}

	@Test
	public void disconnectTurnsTheCamerasWifiOff() throws Exception {
		CameraConnectActivity activity = startConnected();
		// On a connected screen the circle tap asks before disconnecting; confirming must end at
		// NOT_WIFI_CONNECTED.
		activity.onStepChanged(0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.msg_ask_disoconnect), shadowOf(ask).getMessage().toString());

		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.currentState == ConnectStatus.NOT_WIFI_CONNECTED);
	}

	@Test
	public void backTwiceExitsAndReportsToTheCamera() throws Exception {
		// The camera of kind 131074 is told on exit: this one only records the requests it gets.
		java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
		// HTTP server on a free loopback port that records each query it gets and answers
		// "result=ok".
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("result=ok\n".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			CameraConnectActivity activity = startConnected();
			// The stored camera state is pointed at this server and given status 131074 after the
			// screen has started.
			ModelManager.getDeviceHolder().getCameraState().host = "127.0.0.1:" + server.getAddress().getPort();
			ModelManager.getDeviceHolder().getCameraState().status = 131074;

			// The first back press only shows the confirm toast; the second finishes the screen
			// and sends the report query.
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			assertEquals(context.getString(R.string.cmn_msg_confirm_app_finish_on_back_pressed), ShadowToast.getTextOfLatestToast());

			activity.onBackPressed();
			assertTrue(activity.isFinishing());
			waitFor(() -> requests.contains("mode=camcmd&value=report"));
		} finally {
			server.stop(0);
		}
	}
}
