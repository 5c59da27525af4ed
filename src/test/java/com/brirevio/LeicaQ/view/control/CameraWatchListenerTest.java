package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInCamera;

/**
 * Pictures that the camera uploads while a control screen is open: CameraActivity registers
 * CameraWatchListener with the picture receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWatchListenerTest {

	/** A control screen that takes every upload event. */
	public static class ReceiveScreen extends ControlScreenEventsTest.EventScreen {
		final List<Integer> commands = new ArrayList<Integer>();

		@Override
		public boolean handleCommand(int itemId) {
			commands.add(itemId);
			return true;
		}
	}

	private StandInCamera cam;
	private Application app;
	private ActivityController<ReceiveScreen> controller;

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		ModelManager.init(app);
		CameraState camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(camera, false));
	}

	/** The screen goes before the camera: a poll still under way then finds no screen to tell. */
	@After
	public void disconnect() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		ModelManager.reset();
		cam.stop();
	}

	@Test
	public void uploadedPicturesReachTheScreenAndAskTheReceiveCheck() throws Exception {
		controller = Robolectric.buildActivity(ReceiveScreen.class).setup();
		ReceiveScreen screen = controller.get();
		ZoomController receiver = ServiceFactory.getZoomController(app, true);
		int port = AppUtils.findFreePort(-1, false);
		receiver.start();
		try {
			assertEquals(1, cam.pushUploads(port, 1));
			for (int i = 0; i < 200 && !screen.commands.contains(2); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(screen.commands.contains(2));
			AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(check.isShowing());
			assertEquals(screen.getString(R.string.cmn_msg_check_receive_image), shadowOf(check).getMessage().toString());
			check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Integer.valueOf(3), screen.commands.get(screen.commands.size() - 1));
		} finally {
			receiver.stop();
			for (int i = 0; i < 40 && receiver.isRunning(); i++) {
				Thread.sleep(50);
			}
		}
	}
}
