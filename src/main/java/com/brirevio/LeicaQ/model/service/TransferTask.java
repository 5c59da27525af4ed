/*
 * Start, finish and failure callbacks accepted by ContentRepository.setListener and setValue.
 */
package com.brirevio.LeicaQ.model.service;

public interface TransferTask {
	void onStart();
	void onFinish();
	void onFailed();
}
