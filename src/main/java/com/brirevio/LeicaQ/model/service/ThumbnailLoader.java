/*
 * Loader contract; ServiceFactory caches several of these, and releaseAll calls shutdown on each
 * cached one. Each of the three request methods returns a Bitmap and also takes a Handler and a
 * Runnable.
 */
package com.brirevio.LeicaQ.model.service;

import android.graphics.Bitmap;
import android.os.Handler;

import com.brirevio.LeicaQ.model.BaseItem;

import java.util.List;

public interface ThumbnailLoader {
	void release();
	
	void remove(List items);
	
	void setQuery(String query, String tag);
	
	void setCount(int count);

	
	Bitmap requestThumbnail(BaseItem item, Handler handler, Runnable onDraw);
	
	Bitmap requestPreview(BaseItem item, Handler handler, Runnable onDraw);
	
	Bitmap requestOriginal(BaseItem item, Handler handler, Runnable onDraw);
	
	int getCount();
	
	void prepare();
	
	void refresh();

	BaseItem getItem(int index);
	
	void clear();
	
	
	void shutdown();
}
