/*
 * Keeps the full item list from a subclass's loadItems, read on first use, and a shown list
 * derived from it by query, selection and count limit. Each setter stores its input, makes sure
 * the list is loaded, then rebuilds the shown list with select. Bitmaps are cached by item
 * identity and size; a miss queues loadBitmap on one worker thread and returns null, and once the
 * bitmap arrives the caller's onDraw is posted to its handler, so the redraw asks again and hits
 * the cache. clear drops list and cache, shutdown replaces the worker.
 */
package com.brirevio.LeicaQ.model.service.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.service.FilteredSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The item list and bitmap cache shared by the camera and phone loaders. A bitmap request answers
 * from the cache, or loads in the background and then posts onDraw to the given handler.
 */
abstract class ItemSource implements FilteredSource {

	/** Bitmap sizes: thumbnail, preview, original. */
	static final int THUMBNAIL = 0, PREVIEW = 1, ORIGINAL = 2;

	/**
	 * Null means not read yet, and prepare reads it then; subclasses reorder it and then call
	 * select.
	 */
	List<BaseItem> all = null;
	private List<BaseItem> shown = new ArrayList<BaseItem>();
	private String query = null;
	private List selection = null;
	/**
	 * -1 means no cap; limit 10 over 25 matches shows the first 10.
	 */
	private int limit = -1;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private ThreadPoolExecutor loader = newLoader();

	/** One loading thread, which ends when it has been idle for 5 s. */
	private static ThreadPoolExecutor newLoader() {
		// One thread and an unbounded queue, so loads run one at a time in the order requested.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/** The full item list read from the source; null when it cannot be read. */
	abstract List<BaseItem> loadItems();

	abstract Bitmap loadBitmap(BaseItem item, int size);

	@Override
	public synchronized void prepare() {
		if (all == null) {
			refresh();
		}
	}

	@Override
	public synchronized void refresh() {
		List<BaseItem> items = loadItems();
		// A failed read becomes an empty list, so prepare does not read again on every call; only
		// refresh retries.
		all = items != null ? items : new ArrayList<BaseItem>();
		select();
	}

	/**
	 * Not synchronized itself: every caller already holds this object's lock.
	 */
	void select() {
		shown = new ArrayList<BaseItem>();
		for (BaseItem item : all) {
			if (matches(item, query)
					&& (selection == null || selection.contains(item))) {
				shown.add(item);
			}
		}
		if (limit >= 0 && limit < shown.size()) {
			shown = shown.subList(0, limit);
		}
	}

	/** Whether the query (none lists all) asks for the item: by default its title holds the query. */
	boolean matches(BaseItem item, String query) {
		return query == null || query.length() == 0 || item.getTitle().contains(query);
	}

	@Override
	public synchronized void setQuery(String query, String tag) {
		this.query = query;
		prepare();
		select();
	}

	@Override
	public synchronized void setFilter(String label, List selected) {
		selection = selected;
		prepare();
		select();
	}

	@Override
	public synchronized void reset() {
		selection = null;
		query = null;
		limit = -1;
		prepare();
		select();
	}

	@Override
	public synchronized void setIndexMap(Map indexMap) {
		for (int i = 0; i < shown.size(); i++) {
			// Maps each shown position to the item's position in all, e.g. all [a, b, c] with
			// shown [c] puts 0 → 2.
			indexMap.put(i, all.indexOf(shown.get(i)));
		}
	}

	@Override
	public synchronized void setCount(int count) {
		limit = count;
		prepare();
		select();
	}

	@Override
	public synchronized int getCount() {
		prepare();
		return shown.size();
	}

	@Override
	public synchronized BaseItem getItem(int index) {
		prepare();
		return index >= 0 && index < shown.size() ? shown.get(index) : null;
	}

	@Override
	public synchronized void remove(List items) {
		if (all != null && items != null) {
			all.removeAll(items);
			select();
		}
	}

	@Override
	public synchronized void clear() {
		// Null makes the next access read the source again.
		all = null;
		shown = new ArrayList<BaseItem>();
		release();
	}

	@Override
	public Bitmap requestThumbnail(BaseItem item, Handler handler, Runnable onDraw) {
		return request(item, THUMBNAIL, handler, onDraw);
	}

	@Override
	public Bitmap requestPreview(BaseItem item, Handler handler, Runnable onDraw) {
		return request(item, PREVIEW, handler, onDraw);
	}

	@Override
	public Bitmap requestOriginal(BaseItem item, Handler handler, Runnable onDraw) {
		return request(item, ORIGINAL, handler, onDraw);
	}

	private Bitmap request(final BaseItem item, final int size, final Handler handler, final Runnable onDraw) {
		// Identity and size form the key, so two equal items that are different objects cache
		// apart and a thumbnail never answers a preview request.
		final String key = System.identityHashCode(item) + "/" + size;
		synchronized (cache) {
			if (cache.containsKey(key)) {
				return cache.get(key);
			}
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = loadBitmap(item, size);
				synchronized (cache) {
					// A failed load is not cached, so a later request tries again.
					if (bitmap != null) cache.put(key, bitmap);
				}
				if (bitmap != null && handler != null && onDraw != null) {
					handler.post(onDraw);
				}
			}
		});
		return null;
	}

	@Override
	public void release() {
		synchronized (cache) {
			cache.clear();
		}
	}

	@Override
	public void shutdown() {
		// Pending loads are dropped; the new executor keeps later requests working.
		loader.shutdownNow();
		loader = newLoader();
		release();
	}
}
