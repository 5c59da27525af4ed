/*
 * Drives LiveViewModeHandler directly on a bare ControlActivity, with StandInCamera as the held
 * CameraState. Each test checks the MoveToOtherKey value that the handler writes into the
 * ViewState's bundle and whether the screen finishes. Mode 2 leads to LiveViewVideo and also
 * changes the camera's state, mode 1 leads to LiveViewPhoto, and showBrowser leads to Browser.
 * After init(1, screen), mode 1 writes nothing and leaves the screen open.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class LiveViewModeHandlerTest {

	private StandInCamera cam;
	private CameraState camera;
	private ControlActivity screen;
	private ViewState state;
	/**
	 * JUnit builds a new test instance for each test, so an init call made in one test does not
	 * carry over to the others.
	 */
	private final LiveViewModeHandler handler = new LiveViewModeHandler();

	@Before
	public void connect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		ModelManager.init(app);
		camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		screen = Robolectric.buildActivity(ControlActivity.class).setup().get();
		// The handler records the next screen in this state's bundle.
		state = new ViewState(screen, null);
	}

	@After
	public void disconnect() {
		ModelManager.getDeviceHolder().setCameraState(null);
		cam.stop();
	}

	@Test
	public void videoModeSwitchesTheCameraAndAsksForTheVideoLiveView() throws Exception {
		handler.switchCameraMode(screen, state, null, 2);
		assertEquals("LiveViewVideo", state.getBundle().getString("MoveToOtherKey"));
		assertTrue(screen.isFinishing());
		// Waits up to 2 s for the camera to stop reporting ready after the switch, reading the
		// camera through a fresh CamSession each round.
		for (int i = 0; i < 40 && new CamSession(camera.host).getState(1, 0).isReady(); i++) {
			Thread.sleep(50);
		}
		assertFalse(new CamSession(camera.host).getState(1, 0).isReady());
	}

	@Test
	public void photoModeAsksForThePhotoLiveView() {
		handler.switchCameraMode(screen, state, null, 1);
		assertEquals("LiveViewPhoto", state.getBundle().getString("MoveToOtherKey"));
	}

	@Test
	public void dismissedChoiceReturnsToTheBrowser() {
		handler.showBrowser(screen, state, null);
		assertEquals("Browser", state.getBundle().getString("MoveToOtherKey"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void liveViewStageKeepsTheScreenOpen() {
		handler.init(1, screen);
		handler.switchCameraMode(screen, state, null, 1);
		// null means that no next screen was chosen.
		assertNull(state.getBundle().getString("MoveToOtherKey"));
		assertFalse(screen.isFinishing());
	}
}
