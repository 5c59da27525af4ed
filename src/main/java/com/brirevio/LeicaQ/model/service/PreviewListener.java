/*
 * Callback type that PreviewSurface.setCallback takes, with failure codes and video dimensions.
 */
package com.brirevio.LeicaQ.model.service;

public interface PreviewListener {
	void onFailure(int what, int extra);
	void onVideoSize(int width, int height);
	void onReady();
	void onStopped();
	void onComplete();
}
