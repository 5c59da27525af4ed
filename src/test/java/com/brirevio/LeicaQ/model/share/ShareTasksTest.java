/*
 * Runs the copy, delete and send tasks, TransferManager, SyncManager and ShareManager, on the
 * camera content prepared by RemoteContentTest, whose context, loader and camera fields are used
 * here. Each task reports through a listener that adds readable notices to one list. waitFor idles
 * the main looper between checks of that list, since the tasks get the main-looper Handler built
 * before each test. The copy test also reads the MediaStore insert recorded by the content
 * resolver's shadow to find where the file was registered.
 */
package com.brirevio.LeicaQ.model.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.service.contentcontrol.RemoteContentTest;
import com.brirevio.LeicaQ.model.service.contentcontrol.WithoutFakeMediaProvider;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Copy to the phone, delete on the camera and share to another app, as the browser's share menu
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTasksTest extends RemoteContentTest {

	private Handler handler;
	private final List<String> notices = new ArrayList<String>();

	@ClassRule
	public static final WithoutFakeMediaProvider MEDIA_PATHS = new WithoutFakeMediaProvider();

	@Before
	public void createHandler() {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Up to 100 polls at 50 ms, about 5 s; on failure the message prints every notice collected,
	 * so an error message from a task shows.
	 */
	private void waitFor(String notice) throws InterruptedException {
		for (int i = 0; i < 100 && !notices.contains(notice); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(notices.toString(), notices.contains(notice));
	}

	/**
	 * Wraps the loader items at the given positions as ThumbnailItems bound to this handler and
	 * loader, the input the copy and share tasks take.
	 */
	private ArrayList<ThumbnailItem> items(int... positions) {
		ArrayList<ThumbnailItem> list = new ArrayList<ThumbnailItem>();
		for (int p : positions) {
			list.add(new ThumbnailItem(loader.getItem(p), p, handler, loader));
		}
		return list;
	}

	@Test
	public void copyDownloadsIntoDcimAndRegistersInMediaStore() throws Exception {
		TransferManager copy = new TransferManager(context, handler, null);
		copy.connect();
		// One size entry per item, matched by position with the items passed to setItems; here 0
		// for the single item.
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		sizes.add(0);
		copy.setItems(items(0), sizes);
		copy.start(StorageFolder.DCIM, new TransferListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onComplete(ArrayList collection) {
				// The notice carries the collection's size, so waiting for "complete 1" proves
				// exactly one item finished.
				notices.add("complete " + collection.size());
			}

			@Override
			public void onMessage(String msg) {
				notices.add(msg);
			}

			@Override
			public void onProgress(int completed, int progress) {
			}
		});
		waitFor("complete 1");
		copy.disconnect();

		// The copy keeps its camera name under DCIM/LeicaQ, and the first MediaStore insert
		// records that path in DATA.
		File copied = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ/P0001.jpg");
		assertTrue(copied.exists());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
		assertEquals(copied.getPath(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void syncDeletesTheItemsOnTheCamera() throws Exception {
		SyncManager sync = new SyncManager(context, handler);
		sync.connect();
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		list.add((MediaItem) loader.getItem(1));
		sync.startSync(list, new SyncListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onMessage(String msg) {
				notices.add(msg);
			}

			@Override
			public void onProgress(int current, int percent) {
			}

			@Override
			public void onFinished() {
				notices.add("finished");
			}
		});
		waitFor("finished");
		sync.disconnect();
		// Deleting item 1 leaves the camera with 3 items.
		assertEquals(3, camera.contentCount());
	}

	@Test
	public void shareSendsTheCopiesToTheChosenApp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareManager share = new ShareManager(activity, handler);
		share.setTarget("com.example.viewer", "com.example.viewer.Receive");
		ArrayList<ShareItem> shares = new ArrayList<ShareItem>();
		// ShareItem pairs the thumbnail item with the path of its copy on the phone.
		shares.add(new ShareItem(items(0).get(0), "/sdcard/LeicaQ/Share/P0001.jpg"));
		ArrayList<Integer> indices = new ArrayList<Integer>();
		indices.add(0);
		share.setItems(shares, true, indices);
		share.bind();
		share.start(new ShareCallback() {
			@Override
			public void onComplete() {
				notices.add("complete");
			}
		});
		// Checked at once with no wait, so start must have called onComplete before it returned.
		assertTrue(notices.contains("complete"));
		share.send();
		share.unbind();

		// send starts an ACTION_SEND aimed at the component given to setTarget, typed image/jpeg,
		// with the copy's Uri as EXTRA_STREAM.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.viewer.Receive", sent.getComponent().getClassName());
		assertEquals("image/jpeg", sent.getType());
		assertNotNull((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
