/*
 * Tests ExitConfirmActivity's back handling while StandInCamera is connected through the device
 * service. A first back press shows the confirm toast and keeps the screen open. A second press
 * soon after finishes the screen, drops the camera's connection and clears the held CameraState. A
 * press after the toast's time has run out only warns again. This class has its own set-up and
 * tear-down, and it tracks no receiver port.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ExitConfirmActivityTest {

	private StandInCamera cam;
	private CameraState camera;

	@Before
	public void connect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		ModelManager.init(app);
		camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(camera, false));
	}

	@After
	public void disconnect() {
		ModelManager.getDeviceHolder().setCameraState(null);
		cam.stop();
	}

	/**
	 * Polls a fresh CamSession up to 40 times, 50 ms apart, while the camera still reports
	 * connected, then returns the final connection state. A camera that never drops returns its
	 * connected state after about 2 s, and the caller's assertion fails instead.
	 */
	private String cameraConnection() throws Exception {
		for (int i = 0; i < 40 && new CamSession(camera.host).getState(1, 0).isConnected(); i++) {
			Thread.sleep(50);
		}
		return new CamSession(camera.host).getState(1, 0).getConnectionState();
	}

	@Test
	public void backTwiceExitsAndShutsTheCameraDownInItsMode() throws Exception {
		// Set before the activity is built, so this status is in place when the second back press
		// shuts the camera down.
		camera.status = 131074;
		ExitConfirmActivity activity = Robolectric.buildActivity(ExitConfirmActivity.class).setup().get();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.cmn_msg_confirm_app_finish_on_back_pressed), ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// noconnect is the state the camera reports once the shutdown has gone through.
		assertEquals("noconnect", cameraConnection());
		assertNull(ModelManager.getDeviceHolder().getCameraState());
	}

	@Test
	public void secondPressAfterTheToastHasGoneOnlyWarnsAgain() {
		ExitConfirmActivity activity = Robolectric.buildActivity(ExitConfirmActivity.class).setup().get();
		activity.onBackPressed();
		// Advances the looper's clock by 2.1 s, past the window in which a second press exits. The
		// next press therefore shows a second toast instead of finishing the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
