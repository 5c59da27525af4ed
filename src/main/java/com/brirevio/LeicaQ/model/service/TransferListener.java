/*
 * Progress and text callbacks passed to each ContentControlService transfer call.
 */
package com.brirevio.LeicaQ.model.service;

public interface TransferListener {
	void onProgress(int done, int notdone);
	void onStatus(String message);
	void onMessage(String message);
}
