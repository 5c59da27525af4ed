package com.brirevio.LeicaQ.model.service.contentcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.TransferListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ContentControlServiceTest {

	private StandInCamera camera;
	private Context context;
	private ContentControlService control;
	private ThumbnailLoader loader;
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	private final TransferListener listener = new TransferListener() {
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

	/**
	 * The app registers downloads with their file path (_data), which Robolectric's fake media
	 * provider refuses; without it, the inserts are recorded by the content resolver.
	 */
	@BeforeClass
	public static void withoutFakeMediaProvider() {
		System.setProperty("robolectric.installFakeMediaProvider", "false");
	}

	@AfterClass
	public static void restoreFakeMediaProvider() {
		System.clearProperty("robolectric.installFakeMediaProvider");
	}

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		context = RuntimeEnvironment.getApplication();
		ModelManager.init(context);
		ModelManager.getDeviceHolder().setCameraState(new CameraState(camera.address()));
		loader = ServiceFactory.getThumbnailLoader(context, ModelManager.getDeviceHolder().getCameraState());
		ServiceFactory.setRemoteLoader(loader);
		control = ServiceFactory.createContentControl(context);
		control.open();
	}

	@After
	public void tearDown() {
		control.close();
		ModelManager.reset();
		camera.stop();
	}

	@Test
	public void downloadStoresTheFileAndRegistersItInMediaStore() throws Exception {
		MediaItem picture = (MediaItem) loader.getItem(0);
		File dcim = new File(Environment.getExternalStorageDirectory(), ModelManager.getSession().getDcimPath());
		dcim.mkdirs();
		File target = new File(dcim, "P0001.jpg");

		control.download(picture, target.getPath(), 0, listener);

		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));
		assertEquals(Long.parseLong(picture.primaryResource.sizeText), target.length());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
		assertEquals(1, inserts.size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals(target.getPath(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void deleteRemovesTheItemsFromTheCamera() throws Exception {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add((MediaItem) loader.getItem(0));
		items.add((MediaItem) loader.getItem(2));

		control.transfer(items, listener);

		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));
		assertEquals(1, camera.contentCount());
		loader.refresh();
		assertEquals("P0002.JPG", loader.getItem(0).getTitle());
	}

	@Test
	public void deleteOfAnItemTheCameraNoLongerHasReportsAnError() throws Exception {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add((MediaItem) loader.getItem(1));
		control.transfer(items, listener);
		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));

		control.transfer(items, listener);
		assertEquals("deleteerror", results.poll(5, TimeUnit.SECONDS));
		assertEquals(2, camera.contentCount());
	}
}
