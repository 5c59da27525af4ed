package com.brirevio.LeicaQ.model.service;

import android.graphics.Bitmap;
import android.os.Handler;

import com.brirevio.LeicaQ.model.BaseItem;

import java.util.List;

/**
 * Source of thumbnail, preview and full bitmaps for items; ServiceFactory keeps several instances
 * and calls shutdown on most in releaseAll.
 */
public interface ThumbnailLoader {
	void release();
	
	void addNodeList(List nodes);
	
	void onGridFocus(String key);
	
	void displayCameraItems(int mode);

	
	Bitmap loadBitmap(BaseItem item, Handler handler, Runnable onDraw);
	
	Bitmap loadPreviewBitmap(BaseItem item, Handler handler, Runnable onDraw);
	
	Bitmap loadFullBitmap(BaseItem item, Handler handler, Runnable onDraw);
	
	int getThreadState();
	
	void startThread();
	
	void displayAllNodes(String folder, String filter);

	BaseItem getItem(int index);
	
	void pauseDrawing();
	
	void resumeDrawing();
	
	void shutdown();
}
