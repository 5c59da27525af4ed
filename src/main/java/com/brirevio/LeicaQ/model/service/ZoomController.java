/*
 * Contract of the DlnaService that ServiceFactory.getZoomController caches; releaseAll calls
 * shutdown on it.
 */
package com.brirevio.LeicaQ.model.service;

public interface ZoomController {
	void start();
	void removeListener(IndexListener callback);
	void addListener(IndexListener callback);
	boolean isRunning();
	ModeFlags getModeFlags(int current);
	void stop();
	void shutdown();
}
