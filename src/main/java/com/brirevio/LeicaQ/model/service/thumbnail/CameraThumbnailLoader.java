package com.brirevio.LeicaQ.model.service.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.DeviceSource;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A camera's contents as MediaItems, read with DlnaWrapper; without a given camera it reads the
 * current one. Thumbnails and previews come from the item's thumbnail URL, originals from its file URL.
 */
public class CameraThumbnailLoader extends ItemSource implements DeviceSource {

	private final Context context;
	private final CameraState cameraState;

	public CameraThumbnailLoader(Context context, CameraState cameraState) {
		this.context = context;
		this.cameraState = cameraState;
	}

	@Override
	List<BaseItem> loadItems() {
		CameraState camera = cameraState != null ? cameraState : ModelManager.getDeviceHolder().getCameraState();
		List<MediaItem> items = camera == null ? null : new DlnaWrapper().browse(camera);
		return items == null ? null : new ArrayList<BaseItem>(items);
	}

	/**
	 * The query names a container, as a DLNA browse does: "0" (or none) the top level, a group's
	 * path its members.
	 */
	@Override
	boolean matches(BaseItem item, String query) {
		return (query == null || query.length() == 0 ? "0" : query).equals(((MediaItem) item).folder);
	}

	@Override
	Bitmap loadBitmap(BaseItem item, int size) {
		MediaItem media = (MediaItem) item;
		String url = size == ORIGINAL ? media.primaryResource.url : media.thumbnailResource.url;
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public synchronized void applyFirstOption() {
		prepare();
		Collections.sort(all, new Comparator<BaseItem>() {
			@Override
			public int compare(BaseItem a, BaseItem b) {
				long da = a.getDate() == null ? 0 : a.getDate().getTime();
				long db = b.getDate() == null ? 0 : b.getDate().getTime();
				return da < db ? -1 : da > db ? 1 : 0;
			}
		});
		select();
	}

	@Override
	public synchronized void applySecondOption() {
		prepare();
		Collections.shuffle(all);
		select();
	}

	private CamEvent lastEvent() {
		DeviceService service = ServiceFactory.getDeviceService(context, false);
		return service == null ? null : service.getLastEvent();
	}

	@Override
	public boolean isBusy() {
		CamEvent event = lastEvent();
		return event != null && event.isBusy();
	}

	/** No camera, or one without a card. */
	@Override
	public boolean isUnavailable() {
		CamEvent event = lastEvent();
		return event == null || (event.isSucceeded() && !event.isAvailable());
	}
}
