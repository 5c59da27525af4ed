package com.brirevio.LeicaQ.model.service.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.TransferTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

	private final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
	private final TransferTask task = new TransferTask() {
		@Override
		public void onStart() {
			calls.add("start");
		}

		@Override
		public void onFinish() {
			calls.add("finish");
		}

		@Override
		public void onFailed() {
			calls.add("failed");
		}
	};

	/**
	 * Requires "start" and then "finish", each within 5 seconds; a "failed" breaks the first
	 * assertion.
	 */
	private void awaitFinish() throws InterruptedException {
		assertEquals("start", calls.poll(5, TimeUnit.SECONDS));
		assertEquals("finish", calls.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void readsTheSettingsAndSendsAValueToTheCamera() throws Exception {
		StandInCamera camera = StandInCamera.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			ModelManager.init(context);
			CameraState state = new CameraState(camera.address());
			// The current setting is expected to be the bottom root of the menu that this connect
			// read into state.recordInfo.
			assertEquals("ok", ServiceFactory.getDeviceService(context, true).connect(state, false));
			ModelManager.getDeviceHolder().setCameraState(state);
			ContentRepository settings = ServiceFactory.getContentRepository(context, state);
			assertEquals(state.recordInfo.bottom, settings.getCurrentSetting());

			// Setting the listener starts the load, which is why a finish is awaited right after
			// it.
			settings.setListener(task);
			awaitFinish();
			assertEquals("auto", settings.getItem("menu_item_id_sensitivity").value);
			assertTrue(settings.getItem("menu_item_id_sensitivity").enabled);

			settings.setValue("setsetting", "iso", "400", task);
			awaitFinish();
			assertEquals("400", camera.setting("sensitivity"));
			assertEquals("400", settings.getItem("menu_item_id_sensitivity").value);
		} finally {
			ModelManager.reset();
			camera.stop();
		}
	}

	@Test
	public void failsAtOnceWithoutACamera() {
		ModelManager.init(RuntimeEnvironment.getApplication());
		new ContentLoader().setListener(task);
		// poll() without a timeout only sees what is already queued, so "failed" has to be
		// reported during setListener itself.
		assertEquals("failed", calls.poll());
	}
}
