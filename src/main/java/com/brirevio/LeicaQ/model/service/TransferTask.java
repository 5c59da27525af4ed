package com.brirevio.LeicaQ.model.service;

/**
 * Start, finish and cancel callbacks, passed to ContentRepository.setTask and request.
 */
public interface TransferTask {
	void onCancelled();
	void onFinished();
	void onStarted();
}
