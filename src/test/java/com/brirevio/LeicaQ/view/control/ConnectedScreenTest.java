package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInCamera;

/** A control screen's tests: the stand-in camera connected as the connect screen leaves it (its watch running). */
public abstract class ConnectedScreenTest<S extends Activity> {

	protected StandInCamera cam;
	protected Application app;
	protected ActivityController<S> controller;
	protected int receiverPort;

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		ModelManager.init(app);
		CameraState camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		// The picture receiver that the device service starts takes the first free port from here.
		receiverPort = AppUtils.findFreePort(-1, false);
		assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(camera, false));
	}

	/** The screen goes before the camera: a poll still under way then finds no screen to tell. */
	@After
	public void disconnect() throws Exception {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		ZoomController receiver = ServiceFactory.getZoomController(app, false);
		ModelManager.reset();
		// The picture receiver closes its port within one poll; the next set-up takes that port.
		while (receiver != null && receiver.isRunning()) {
			Thread.sleep(50);
		}
		cam.stop();
	}
}
