/*
 * Reads the phone's JPEG images and then its MP4 videos from external MediaStore into MediaFile
 * items, and decodes their bitmaps straight from the file path. Videos get a mini thumbnail at any
 * size; images are decoded subsampled by the requested size.
 */
package com.brirevio.LeicaQ.model.service.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures and videos from MediaStore, newest first, as MediaFile items.
 */
public class LocalThumbnailLoader extends ItemSource {

	private final Context context;

	/**
	 * The camera state is not kept.
	 */
	public LocalThumbnailLoader(Context context, CameraState cameraState) {
		this.context = context;
	}

	@Override
	List<BaseItem> loadItems() {
		List<BaseItem> items = new ArrayList<BaseItem>();
		// Each query sorts by date added, newest first, so images come first in that order, then
		// videos in that order.
		read(items, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
		read(items, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
		return items;
	}

	private void read(List<BaseItem> items, Uri uri, String mimeType) {
		String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
		Cursor c = context.getContentResolver().query(uri, columns, MediaStore.MediaColumns.MIME_TYPE + "=?",
				new String[] {mimeType}, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		// A null cursor adds no items of this type.
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			// Indexes follow the columns array: 0 id, 1 path (passed twice), 2 date added read as
			// a string, 3 width, 4 height.
			items.add(new MediaFile(c.getString(1), c.getString(1), c.getString(2), mimeType, c.getString(0), c.getInt(3), c.getInt(4)));
		}
		c.close();
	}

	@Override
	Bitmap loadBitmap(BaseItem item, int size) {
		MediaFile file = (MediaFile) item;
		// Items of type code 131073 get a video frame thumbnail whatever size is asked.
		if (file.getTypeCode() == 131073) {
			return ThumbnailUtils.createVideoThumbnail(file.dataPath, MediaStore.Images.Thumbnails.MINI_KIND);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is divided by the sample size: a 4000x3000 image gives about 250x187 as
		// thumbnail and 1000x750 as preview.
		options.inSampleSize = size == ORIGINAL ? 1 : size == PREVIEW ? 4 : 16;
		return BitmapFactory.decodeFile(file.dataPath, options);
	}
}
