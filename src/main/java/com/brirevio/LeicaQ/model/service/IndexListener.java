/*
 * Callback type that ZoomController accepts through addListener and removeListener.
 */
package com.brirevio.LeicaQ.model.service;

public interface IndexListener {
	void onEvent(int index);
	void onStatus(int first, int second);
}
