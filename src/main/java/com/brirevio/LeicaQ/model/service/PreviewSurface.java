package com.brirevio.LeicaQ.model.service;

import android.view.SurfaceHolder;

import com.brirevio.LeicaQ.model.BaseItem;

/**
 * ServiceFactory picks the implementation from the item's handler type; an unrecognised type gives
 * null.
 */
public interface PreviewSurface {
	
	void prepare();
	
	void open(BaseItem item, int contentType);	
	
	void stop();
	
	void release();
	
	boolean isPlaying();
	
	void start(boolean isReconnected, int networkError);
	
	void pause();
	
	void seekTo(long currentSeekPosition);
	
	void setListener(PreviewListener presenter);
	
	void setSurface(SurfaceHolder surface);

	int getHeight();
	
	int getWidth();
	
	boolean isPrepared();
	
}
