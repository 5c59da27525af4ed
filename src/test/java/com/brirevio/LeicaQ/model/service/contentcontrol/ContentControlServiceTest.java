package com.brirevio.LeicaQ.model.service.contentcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContentControlServiceTest extends RemoteContentTest {

	/**
	 * As a class rule it sets the system property once before this class's tests and clears it
	 * after all of them.
	 */
	@ClassRule
	public static final WithoutFakeMediaProvider MEDIA_PATHS = new WithoutFakeMediaProvider();

	private ContentControlService control;

	@Before
	public void openControl() {
		control = ServiceFactory.createContentControl(context);
		control.open();
	}

	@After
	public void closeControl() {
		control.close();
	}

	@Test
	public void downloadStoresTheFileAndRegistersItInMediaStore() throws Exception {
		MediaItem picture = (MediaItem) loader.getItem(0);
		// The target folder comes from the app's storage config and is created so the file can be
		// written there.
		File dcim = new File(Environment.getExternalStorageDirectory(), ModelManager.getStorageConfig().getDcimPath());
		dcim.mkdirs();
		File target = new File(dcim, "P0001.jpg");

		// Called on the test thread; the outcome arrives through the listener in results.
		control.download(picture, target.getPath(), 0, listener);

		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));
		// The file length must equal the size text the camera listed for the item's primary
		// resource, so the whole file arrived.
		assertEquals(Long.parseLong(picture.primaryResource.sizeText), target.length());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
		// Exactly one insert is expected, into the external images URI, with _data equal to the
		// target path.
		assertEquals(1, inserts.size());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals(target.getPath(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void deleteRemovesTheItemsFromTheCamera() throws Exception {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add((MediaItem) loader.getItem(0));
		items.add((MediaItem) loader.getItem(2));

		// transfer removes the items at index 0 and 2. The test expects 2 left on the camera and,
		// after a refresh, P0002.JPG at the front.
		control.transfer(items, listener);

		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));
		assertEquals(2, camera.contentCount());
		loader.refresh();
		assertEquals("P0002.JPG", loader.getItem(0).getTitle());
	}

	@Test
	public void deleteOfAnItemTheCameraNoLongerHasReportsAnError() throws Exception {
		List<MediaItem> items = new ArrayList<MediaItem>();
		items.add((MediaItem) loader.getItem(1));
		control.transfer(items, listener);
		assertEquals("finish", results.poll(5, TimeUnit.SECONDS));

		// The second transfer of the same, already deleted item ends in "deleteerror", and the
		// count stays at 3.
		control.transfer(items, listener);
		assertEquals("deleteerror", results.poll(5, TimeUnit.SECONDS));
		assertEquals(3, camera.contentCount());
	}
}
