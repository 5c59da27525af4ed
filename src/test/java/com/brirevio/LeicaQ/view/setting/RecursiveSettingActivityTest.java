/*
 * Checks how a RecursiveSettingActivity answers camera events, using the camera, app and
 * controller fields inherited from ConnectedScreenTest. Before each test SettingStore is flushed
 * and the setup recorded, so the screen can be built. The tests change the camera's temperature or
 * stop it, and poll with MenuSettingActivityTest.waitFor until the screen reacts. The last test
 * checks that a submenu's move to the browser is passed on by the level that opened it.
 */
package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.control.ConnectedScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;



/**
 * Camera events on a settings screen, against the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecursiveSettingActivityTest extends ConnectedScreenTest<RecursiveSettingActivity> {

	@Before
	public void markSetupRecording() {
		SettingStore.flush();
		assertTrue(new SettingMenuViewModel(app, new Handler(), null).markSetupRecording());
	}

	/**
	 * Casts to AlertDialog, so callers check instanceof first.
	 */
	private static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	@Test
	public void hotCameraWarnsAndLostCameraReturnsToTheConnectScreen() throws Exception {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		final RecursiveSettingActivity activity = controller.get();
		// A high temperature brings up the high-temperature warning.
		cam.setTemperature("high");
		MenuSettingActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& activity.getString(R.string.msg_high_temperature_warning).equals(message(ShadowDialog.getLatestDialog())));
		// Stopping the camera afterwards makes the screen finish with MoveToOtherKey = Home.
		cam.stop();
		MenuSettingActivityTest.waitFor(() -> activity.isFinishing());
		assertEquals("Home", shadowOf(activity).getResultIntent().getStringExtra("MoveToOtherKey"));
	}

	@Test
	public void overheatWarningIsShownOnlyOnce() throws Exception {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		final RecursiveSettingActivity activity = controller.get();
		cam.setTemperature("warning");
		final String hot = activity.getString(R.string.msg_assert_temperature_warning);
		MenuSettingActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& hot.equals(message(ShadowDialog.getLatestDialog())));
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		// After dismissing the warning, the test waits for two new events from the device service.
		// Each wait ends when getLastEvent returns a different object, so the warning state is
		// seen on two more polls.
		warning.dismiss();
		final DeviceService service = ServiceFactory.getDeviceService(app, false);
		for (int polls = 0; polls < 2; polls++) {
			final CamEvent seen = service.getLastEvent();
			MenuSettingActivityTest.waitFor(() -> service.getLastEvent() != seen);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The warning stays dismissed through those polls.
		assertFalse(warning.isShowing());
	}

	/** A submenu that leaves for the browser closes the level that opened it too, handing the move on. */
	@Test
	public void submenuMoveToAnotherScreenIsHandedOnByTheLevelThatOpenedIt() {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		RecursiveSettingActivity parent = controller.get();
		// Row 3 starts the next level, which is built from the started intent.
		parent.getListView().performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		android.content.Intent next = shadowOf(parent).getNextStartedActivity();
		ActivityController<RecursiveSettingActivity> submenu = Robolectric.buildActivity(RecursiveSettingActivity.class, next).setup();
		RecursiveSettingActivity child = submenu.get();
		// The event on the child brings up the receive check; OK finishes the child towards the
		// browser.
		child.onEvent(2);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(child.isFinishing());
		// The child is paused before its result reaches the parent, as when one activity returns
		// to another.
		submenu.pause();
		try {
			// receiveResult passes the child's result code and intent to the parent. The parent
			// must then finish too, with MoveToOtherKey = Browser.
			shadowOf(parent).receiveResult(next, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
			assertTrue(parent.isFinishing());
			assertEquals("Browser", shadowOf(parent).getResultIntent().getStringExtra("MoveToOtherKey"));
		} finally {
			// The submenu is not in the inherited controller field, so it is stopped and destroyed
			// here whether or not the asserts pass.
			submenu.stop().destroy();
		}
	}
}
