/*
 * Drives a live-view session end to end against a StandInCamera on a loopback port and checks what
 * reaches a ConnectionManager. The anonymous manager puts the "connected" and "disconnected"
 * events and every CaptureState into one blocking queue, so the test reads them in arrival order
 * with timeouts. The test calls prepare, open and start in that order before any event arrives,
 * then expects stop(true) to end with "disconnected". The finally block tears down the session,
 * the model and the camera whatever the assertions did.
 */
package com.brirevio.LeicaQ.model.service.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.Offsets;
import com.brirevio.LeicaQ.model.service.ConnectionManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.SessionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraSessionControllerTest {

	/**
	 * Written by the session's callbacks and read by the test thread; the blocking queue lets the
	 * test wait on poll with a timeout instead of sleeping.
	 */
	private final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	private final ConnectionManager manager = new ConnectionManager() {
		@Override
		public void onStatusChanged(int value) {
		}

		@Override
		public void pushCaptureState(CaptureState state) {
			received.add(state);
		}

		@Override
		public void pushAFOffsets(Offsets offsets) {
		}

		@Override
		public void onServiceConnected() {
			received.add("connected");
		}

		@Override
		public void onServiceDisconnected() {
			received.add("disconnected");
		}

		@Override
		public void onServiceFailed() {
		}

		@Override
		public void onServicePaused() {
		}

		@Override
		public void onServiceTimedOut() {
		}
	};

	@Test
	public void liveViewFramesReachTheConnectionManager() throws Exception {
		StandInCamera camera = StandInCamera.start(0);
		ModelManager.init(RuntimeEnvironment.getApplication());
		CameraState state = new CameraState(camera.address());
		// The device service must answer "ok" for this CameraState before a session controller is
		// built on the same state.
		assertEquals("ok", ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), true).connect(state, false));
		ModelManager.getDeviceHolder().setCameraState(state);
		SessionController session = ServiceFactory.getSessionController(RuntimeEnvironment.getApplication(), state);
		session.prepare();
		session.open(manager, false);
		session.start();
		try {
			assertEquals("connected", received.poll(5, TimeUnit.SECONDS));
			CaptureState frame = null;
			// Skips any event that is not a CaptureState; the loop ends when a frame arrives or 5
			// s pass with nothing, leaving frame null so the next assertion fails.
			for (Object o; frame == null && (o = received.poll(5, TimeUnit.SECONDS)) != null; ) {
				frame = o instanceof CaptureState ? (CaptureState) o : frame;
			}
			assertNotNull(frame);
			assertNotNull(frame.preview.bitmap);
			session.stop(true);
			Object last;
			// Frames may still be queued after stop, so events are drained until "disconnected"
			// arrives or 2 s pass without one; last is null if it never came.
			while ((last = received.poll(2, TimeUnit.SECONDS)) != null && !"disconnected".equals(last)) {
			}
			assertEquals("disconnected", last);
		} finally {
			// Undoes the set-up in reverse order: session first, then the model, then the camera
			// it talked to.
			session.destroy();
			ModelManager.reset();
			camera.stop();
		}
	}
}
