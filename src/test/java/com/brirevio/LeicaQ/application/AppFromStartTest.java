/*
 * Drives the whole app under Robolectric from its launcher intent against a StandInCamera whose
 * address is handed over in the camera.address system property. Each screen is reached by taking
 * the intent the previous activity recorded and building that activity with it. The drain and
 * waitFor pair runs queued main-looper tasks in small batches, sleeps in real time and moves the
 * shadow clock, so worker threads and delayed posts both make progress. Every opened controller is
 * kept so tearDown can close them newest first. Each test starts from connectFromStart and then
 * goes on to live view or the browser.
 */
package com.brirevio.LeicaQ.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity;
import com.brirevio.LeicaQ.view.parts.AnimationStep;
import com.brirevio.LeicaQ.view.parts.CircleAnimationView;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;
import com.brirevio.LeicaQ.view.setting.MenuSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInCamera;

/**
 * The app run as a person would, from the launcher intent, against the stand-in camera: each
 * activity the app starts is started in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFromStartTest {
	private StandInCamera camera;
	/**
	 * Controllers in the order open built them; tearDown walks this list backwards, so the screen
	 * opened last is paused, stopped and destroyed first, as back navigation would close them.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		// The property is cleared again in tearDown so the address never leaks into a later test.
		System.setProperty("camera.address", camera.address());
	}

	@After
	public void tearDown() throws Exception {
		for (int i = opened.size() - 1; i >= 0; i--) {
			// pause, stop and destroy are called in this order because a controller must go
			// through the lifecycle in sequence.
			opened.get(i).pause().stop().destroy();
		}
		camera.stop();
		System.clearProperty("camera.address");
		// What the closed screens and their watch threads still post runs here, not in the next test.
		for (int i = 0; i < 75; i++) {
			drain();
		}
		// The reset comes after the 75 drains, so work posted late by closed screens has already
		// run before the next test gets a fresh model.
		ModelManager.reset();
	}

	/** Runs what the app posted on the main thread, a little at a time (live view frames never stop). */
	private static void drain() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
		// The real sleep gives worker threads talking to the camera time to answer. The shadow
		// clock then moves the same 20 ms, so posts delayed by a timer become due on the next
		// drain.
		Thread.sleep(20);
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 drains, about 500 × 20 ms = 10 s of both real and shadow time. The condition
		// is checked once more after the loop, so one that never held fails with "timed out".
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			drain();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private Activity open(Intent intent) throws Exception {
		// The activity class comes from the intent's component name. asSubclass throws if that
		// class is not an Activity, and setup takes the activity through create, start and resume
		// before it is recorded in opened.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** The activity that the given one starts next, started in turn. */
	private Activity follow(final Activity from, Class<?> expected) throws Exception {
		// peek only looks at the next started intent; getNextStartedActivity then takes it off the
		// queue, so a later follow on the same activity sees the one after it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return open(next);
	}

	private void joinCameraWifi() {
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The phone is made to look joined to the network "CAM-1" with network id 1, and Wi-Fi is
		// set as the active, connected network.
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
				.setSsid(WifiSsid.fromBytes("CAM-1".getBytes(StandardCharsets.UTF_8)).getBytes())
				.setNetworkId(1).build());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A sticky broadcast stays around, so a receiver registered after this call still gets the
		// connectivity change.
		context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and metaState is 0, which is enough for
		// the single down or up the tests send.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static void tap(View circle) {
		// tap sends one down and one up at the view's centre, with no move in between.
		float x = circle.getWidth() / 2f;
		float y = circle.getHeight() / 2f;
		touch(circle, MotionEvent.ACTION_DOWN, x, y);
		touch(circle, MotionEvent.ACTION_UP, x, y);
	}

	/** The connect screen's button with the given label, on the camera page. */
	private static View button(Activity connect, int label) {
		// The search covers only the siblings of circle_surface, its parent's children. A child
		// counts when its tag is an Integer equal to the string resource id and it is visible. It
		// returns null otherwise, and waitFor polls on that null.
		ViewGroup page = (ViewGroup) connect.findViewById(R.id.circle_surface).getParent();
		for (int i = 0; i < page.getChildCount(); i++) {
			View child = page.getChildAt(i);
			if (Integer.valueOf(label).equals(child.getTag()) && child.getVisibility() == View.VISIBLE) {
				return child;
			}
		}
		return null;
	}

	/** Launcher -> splash -> (2 s) connect screen -> Wi-Fi -> camera found -> tap -> connected. */
	private Activity connectFromStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must name CaymanAppLauncher, so each later follow starts from the
		// same first screen.
		assertEquals(CaymanAppLauncher.class.getName(), launch.getComponent().getClassName());
		// As the phone's home screen starts it.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Activity splash = follow(open(launch), CaymanBaseActivity.class);
		// The splash moves on by itself after about two seconds, so the looper is idled for that
		// long before the connect screen is expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final Activity connect = follow(splash, CameraConnectActivity.class);

		// No Wi-Fi yet: the person joins the camera's network, taps the circle and confirms.
		final CircleAnimationView circle = (CircleAnimationView) connect.findViewById(R.id.circle_surface);
		// The network is joined only once the circle has reached STEP1, so the tap below lands on
		// the state that asks about Wi-Fi.
		waitFor(() -> circle.getAnimPhase() == AnimationStep.STEP1);
		joinCameraWifi();
		tap(circle);
		// That first tap raises a dialog whose message must be msg_alert_connect_wifi; its
		// positive button confirms the join.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.msg_alert_connect_wifi), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// A second tap at STEP3 starts the connection. The camera-control button showing up marks
		// it done, and the model's host must then be the camera's address.
		waitFor(() -> circle.getAnimPhase() == AnimationStep.STEP3);
		tap(circle);
		waitFor(() -> button(connect, R.string.btn_camera_control) != null);
		assertEquals(camera.address(), ModelManager.getDeviceHolder().getCameraState().host);
		return connect;
	}

	@Test
	public void startToConnected() throws Exception {
		Activity connect = connectFromStart();
		assertNotNull(button(connect, R.string.btn_camera_play));
	}

	@Test
	public void connectedToLiveViewShotAndSetupMenu() throws Exception {
		Activity connect = connectFromStart();
		button(connect, R.string.btn_camera_control).performClick();
		final Activity liveView = follow(connect, LiveViewCaymanActivity.class);
		final View shutter = liveView.findViewById(R.id.shutterButton);
		// Shooting is tried only once the camera's file list has been read and the shutter is
		// enabled.
		waitFor(() -> ModelManager.getDeviceHolder().getCameraState().fileList != null && shutter.isEnabled());
		// The menu button opens the camera's setup menu, read from the stand-in (5 rows).
		touch(liveView.findViewById(R.id.menuButton), MotionEvent.ACTION_DOWN, 5, 5);
		// A plain touch-down on the menu button is enough to start the setup screen.
		final PreferenceActivity setup = (PreferenceActivity) follow(liveView, MenuSettingActivity.class);
		waitFor(() -> setup.getPreferenceScreen() != null && setup.getPreferenceScreen().getPreferenceCount() == 5);
		setup.findViewById(R.id.top_menu_left_button).performClick();
		// The top-left button finishes the setup screen. Robolectric does not hand the result back
		// by itself, so receiveResult passes the setup screen's code and intent to live view,
		// matched to the request that started it.
		assertTrue(setup.isFinishing());
		shadowOf(liveView).receiveResult(shadowOf(liveView).getNextStartedActivityForResult().intent,
				shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());

		// The shutter is enabled again only after live view has taken back the setup result.
		waitFor(() -> shutter.isEnabled());
		touch(shutter, MotionEvent.ACTION_DOWN, 5, 5);
		touch(shutter, MotionEvent.ACTION_UP, 5, 5);
		// The shutter press counts when the camera has recorded exactly one capture.
		waitFor(() -> camera.captures() == 1);

		// Back, once the picture is done (until then live view answers with a dialog).
		final int[] tries = {0};
		waitFor(() -> {
			// onBackPressed is sent only on every 25th poll (tries 0, 25, 50 …, about every half
			// second), so live view has time between presses to finish the picture or show its
			// dialog.
			if (tries[0]++ % 25 == 0) {
				liveView.onBackPressed();
			}
			return shadowOf(liveView).peekNextStartedActivity() != null;
		});
		follow(liveView, CameraConnectActivity.class);
	}

	@Test
	public void connectedToBrowser() throws Exception {
		Activity connect = connectFromStart();
		button(connect, R.string.btn_camera_play).performClick();
		Activity browser = follow(connect, MainBrowserActivity.class);
		final GridView grid = (GridView) browser.findViewById(R.id.smart_operation_gridView);
		// The browser is done when its grid adapter holds exactly as many items as the camera
		// offers.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == camera.contentCount());
	}
}
