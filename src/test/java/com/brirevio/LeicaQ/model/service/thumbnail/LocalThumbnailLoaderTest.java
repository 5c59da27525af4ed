/*
 * Checks that the local loader lists a picture registered in MediaStore and loads its original
 * from disk. The test inserts a MediaStore row under DCIM/LeicaQ, reads back the DATA path the
 * resolver gave it, writes a real 64x48 JPEG there, and only then asks ServiceFactory for the
 * loader, so the listing sees one row whose file exists.
 */
package com.brirevio.LeicaQ.model.service.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalThumbnailLoaderTest {

	@Test
	public void listsThePhonesPicturesFromMediaStore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ModelManager.init(context);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, "P0001.jpg");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/LeicaQ");
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The file path is read from the inserted row's DATA column, so the JPEG is written
		// exactly where the row points.
		Cursor row = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		row.moveToFirst();
		File picture = new File(row.getString(0));
		row.close();
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		ThumbnailLoader loader = ServiceFactory.getLocalLoader(context);
		assertEquals(1, loader.getCount());
		MediaFile file = (MediaFile) loader.getItem(0);
		assertEquals(65537, file.getTypeCode());
		// The first request starts a background load and returns null; the loop then polls up to
		// 50 times at 50 ms, about 2.5 s, until the loaded original comes back.
		assertNull(loader.requestOriginal(file, null, null));
		for (int i = 0; i < 50 && loader.requestOriginal(file, null, null) == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull(loader.requestOriginal(file, null, null));
	}
}
