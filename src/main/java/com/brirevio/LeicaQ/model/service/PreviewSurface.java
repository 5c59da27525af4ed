/*
 * Playback surface contract; ServiceFactory.createPreviewSurface picks a DLNA or a local player
 * implementation from the item's handler description. seekTo takes a long count of milliseconds,
 * while position and duration come back as int.
 */
package com.brirevio.LeicaQ.model.service;

import android.view.SurfaceHolder;

import com.brirevio.LeicaQ.model.BaseItem;

public interface PreviewSurface {
	
	void seekTo(long millis);
	
	void setDisplay(SurfaceHolder surfaceHolder);
	
	void setSource(BaseItem item, int playMode);
	
	void setCallback(PreviewListener callback);
	
	void applyLayout(boolean isPortrait, int orientation);
	
	boolean isSeeking();
	
	void start();
	
	void pause();
	
	void reset();
	
	boolean stop();

	int getDuration();
	
	int getPosition();
	
	void release();
	
}
