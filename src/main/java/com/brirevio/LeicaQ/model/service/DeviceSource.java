package com.brirevio.LeicaQ.model.service;

/**
 * A ThumbnailLoader of a camera's contents, which can reorder them and tells whether the camera
 * can be browsed now.
 */
public interface DeviceSource extends ThumbnailLoader {
	/** Oldest first. */
	void applyFirstOption();
	/** Random order. */
	void applySecondOption();
	boolean isBusy();
	boolean isUnavailable();
}
