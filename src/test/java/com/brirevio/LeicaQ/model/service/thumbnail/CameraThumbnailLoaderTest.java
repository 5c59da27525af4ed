/*
 * Checks the camera-side ThumbnailLoader from ServiceFactory against a StandInCamera: its listing,
 * item fields, background thumbnail loads and filtering by query. Set-up starts the camera on a
 * free port and initialises ModelManager. Each test then stores a CameraState for that address in
 * the device holder before asking for a loader, and tear-down resets the model before stopping the
 * camera. A thumbnail is reported through a Runnable posted to a main-looper Handler, so the tests
 * idle that looper until a latch drops.
 */
package com.brirevio.LeicaQ.model.service.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraThumbnailLoaderTest {

	private StandInCamera camera;

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		ModelManager.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		ModelManager.reset();
		camera.stop();
	}

	@Test
	public void listsTheCamerasContentsWithThumbnails() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ModelManager.getDeviceHolder().setCameraState(new CameraState(camera.address()));
		ThumbnailLoader loader = ServiceFactory.getThumbnailLoader(context, ModelManager.getDeviceHolder().getCameraState());

		// The camera lists 4 items; index 2 is the MP4 video with type code 131073.
		assertEquals(4, loader.getCount());
		MediaItem video = (MediaItem) loader.getItem(2);
		assertEquals("V0003.MP4", video.getTitle());
		assertEquals(131073, video.getTypeCode());

		CountDownLatch drawn = new CountDownLatch(1);
		Handler handler = new Handler(Looper.getMainLooper());
		MediaItem picture = (MediaItem) loader.getItem(0);
		// The first request returns null and loads in the background; once the runnable has fired,
		// the same request returns the loaded thumbnail at once, even with a null callback.
		assertNull(loader.requestThumbnail(picture, handler, countDown(drawn)));
		waitUntilDrawn(drawn);
		assertNotNull(loader.requestThumbnail(picture, handler, null));

		// The query "G0001" narrows the list from 4 items to 2.
		loader.setQuery("G0001", "");
		assertEquals(2, loader.getCount());
	}

	/**
	 * Polls up to 50 times at 100 ms, about 5 s, idling the main looper each round so posted
	 * runnables run on this thread; fails if the latch is still up.
	 */
	private static void waitUntilDrawn(CountDownLatch drawn) throws InterruptedException {
		for (int i = 0; i < 50 && drawn.getCount() > 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, drawn.getCount());
	}

	private static Runnable countDown(final CountDownLatch drawn) {
		return new Runnable() {
			@Override
			public void run() {
				drawn.countDown();
			}
		};
	}

	/** A thumbnail that failed while the camera was out of reach loads once the camera is back. */
	@Test
	public void thumbnailFailedWhileTheCameraWasAwayLoadsWhenItIsBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ModelManager.getDeviceHolder().setCameraState(new CameraState(camera.address()));
		ThumbnailLoader loader = ServiceFactory.getThumbnailLoader(context, ModelManager.getDeviceHolder().getCameraState());
		assertEquals(4, loader.getCount());
		Handler handler = new Handler(Looper.getMainLooper());
		MediaItem picture = (MediaItem) loader.getItem(0);

		// The port is kept so the camera comes back at the same address the stored CameraState
		// holds.
		int port = camera.port();
		camera.stop();
		// With the camera down the load cannot succeed; null here only means no thumbnail is held
		// yet.
		assertNull(loader.requestThumbnail(picture, handler, null));
		camera = StandInCamera.start(port);
		// One loading thread: the other picture is drawn only after the failed load has ended.
		CountDownLatch other = new CountDownLatch(1);
		assertNull(loader.requestThumbnail(loader.getItem(1), handler, countDown(other)));
		waitUntilDrawn(other);

		CountDownLatch drawn = new CountDownLatch(1);
		// The picture whose load failed is asked for again and must now load, so a failed load is
		// not kept as the final answer.
		assertNull(loader.requestThumbnail(picture, handler, countDown(drawn)));
		waitUntilDrawn(drawn);
		assertNotNull(loader.requestThumbnail(picture, handler, null));
	}
}
