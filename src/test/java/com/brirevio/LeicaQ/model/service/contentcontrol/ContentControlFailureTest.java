package com.brirevio.LeicaQ.model.service.contentcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * A download whose MediaStore insert fails (Robolectric's fake media provider refuses _data) must
 * still end: the caller gets "error" and download() returns, freeing the shared monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentControlFailureTest extends RemoteContentTest {

	@Test
	public void failedRegistrationReportsAnErrorAndReleasesTheDownload() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ThumbnailLoader loader = ServiceFactory.getRemoteLoader();
		final MediaItem picture = (MediaItem) loader.getItem(0);
		final File target = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ/P0001.jpg");
		// The parent folders are created so the file itself can be written and only the MediaStore
		// registration fails.
		target.getParentFile().mkdirs();
		final ContentControlService control = ServiceFactory.createContentControl(context);
		control.open();
		// The download runs on its own thread, so a download() that never returns fails the
		// isAlive check instead of blocking the test runner.
		Thread download = new Thread(() -> control.download(picture, target.getPath(), 0, listener));
		download.start();

		// poll returns null after 10 seconds without a status, which fails the comparison.
		assertEquals("error", results.poll(10, TimeUnit.SECONDS));
		// join waits at most 5 seconds; isAlive being false then shows that download() really
		// returned.
		download.join(5000);
		assertFalse(download.isAlive());
	}
}
