package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.util.AppUtils;
import com.brirevio.LeicaQ.view.control.ConnectedScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;


/**
 * Camera events and uploaded pictures on a settings screen, against the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecursiveSettingActivityTest extends ConnectedScreenTest<RecursiveSettingActivity> {

	@Before
	public void markSetupRecording() {
		SettingStore.flush();
		assertTrue(new SettingMenuViewModel(app, new Handler(), null).markSetupRecording());
	}

	private static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	@Test
	public void hotCameraWarnsAndLostCameraReturnsToTheConnectScreen() throws Exception {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		final RecursiveSettingActivity activity = controller.get();
		cam.setTemperature("high");
		MenuSettingActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& activity.getString(R.string.msg_high_temperature_warning).equals(message(ShadowDialog.getLatestDialog())));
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
		warning.dismiss();
		final DeviceService service = ServiceFactory.getDeviceService(app, false);
		for (int polls = 0; polls < 2; polls++) {
			final CamEvent seen = service.getLastEvent();
			MenuSettingActivityTest.waitFor(() -> service.getLastEvent() != seen);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(warning.isShowing());
	}

	/** The camera uploads pictures: they land on the phone and the receive check is asked. */
	@Test
	public void uploadedPicturesAreStoredAndOkOnTheReceiveCheckOpensTheBrowser() throws Exception {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		final RecursiveSettingActivity activity = controller.get();
		ZoomController receiver = ServiceFactory.getZoomController(app, true);
		int port = AppUtils.findFreePort(-1, false);
		receiver.start();
		try {
			assertEquals(2, cam.pushUploads(port, 2));
			File dcim = new File(Environment.getExternalStorageDirectory(), ModelManager.getSession().getDcimPath());
			assertEquals(2, dcim.list().length);
			final String check = activity.getString(R.string.cmn_msg_check_receive_image);
			for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
					&& check.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(check, message(dialog));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertEquals("Browser", shadowOf(activity).getResultIntent().getStringExtra("MoveToOtherKey"));
		} finally {
			receiver.stop();
			for (int i = 0; i < 40 && receiver.isRunning(); i++) {
				Thread.sleep(50);
			}
		}
	}

	/** A submenu that leaves for the browser closes the level that opened it too, handing the move on. */
	@Test
	public void submenuMoveToAnotherScreenIsHandedOnByTheLevelThatOpenedIt() {
		controller = Robolectric.buildActivity(RecursiveSettingActivity.class).setup();
		RecursiveSettingActivity parent = controller.get();
		parent.getListView().performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		android.content.Intent next = shadowOf(parent).getNextStartedActivity();
		ActivityController<RecursiveSettingActivity> submenu = Robolectric.buildActivity(RecursiveSettingActivity.class, next).setup();
		RecursiveSettingActivity child = submenu.get();
		child.onEvent(2);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(child.isFinishing());
		submenu.pause();
		try {
			shadowOf(parent).receiveResult(next, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
			assertTrue(parent.isFinishing());
			assertEquals("Browser", shadowOf(parent).getResultIntent().getStringExtra("MoveToOtherKey"));
		} finally {
			submenu.stop().destroy();
		}
	}
}
