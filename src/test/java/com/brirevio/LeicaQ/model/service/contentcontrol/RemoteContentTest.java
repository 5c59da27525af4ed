package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.content.Context;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.TransferListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInCamera;

/** The content service's tests: the stand-in camera's contents behind the app's remote loader. */
public abstract class RemoteContentTest {

	protected StandInCamera camera;
	protected Context context;
	protected ThumbnailLoader loader;
	/**
	 * A blocking queue, because statuses may be delivered from another thread while the test waits
	 * with a timed poll.
	 */
	protected final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	protected final TransferListener listener = new TransferListener() {
		@Override
		public void onProgress(int done, int notdone) {
		}

		@Override
		public void onStatus(String result) {
			results.add(result);
		}

		@Override
		public void onMessage(String message) {
		}
	};

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		context = RuntimeEnvironment.getApplication();
		ModelManager.init(context);
		ModelManager.getDeviceHolder().setCameraState(new CameraState(camera.address()));
		// The loader is built from the camera state just placed in the holder.
		loader = ServiceFactory.getThumbnailLoader(context, ModelManager.getDeviceHolder().getCameraState());
		ServiceFactory.setRemoteLoader(loader);
	}

	@After
	public void tearDown() {
		// ModelManager keeps static state, so it is reset to keep this test's camera and services
		// out of the next test.
		ModelManager.reset();
		camera.stop();
	}
}
