package com.brirevio.LeicaQ.model.service;

/**
 * Set on a PreviewSurface through setListener; receives errors, position, buffering and
 * completion.
 */
public interface PreviewListener {
	void onError(Exception e);
	void onPositionChanged(int currentPosition, int duration);
	void onBufferingUpdate(int totalDuration, int bufferPercentage);
	void onPrepared();	
	void onCompleted();
}
