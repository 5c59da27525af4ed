package com.brirevio.LeicaQ.model.service;

/**
 * Reports a status code and progress as a maximum and a current value.
 */
public interface ProgressCallback {
	void onStatus(int status);
	/** Signal progress for the current action. */
	void onProgress(int max, int progress);
}
