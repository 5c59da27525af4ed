/*
 * Contract of two status queries plus connect and disconnect notifications.
 */
package com.brirevio.LeicaQ.model.service;

public interface StatusProvider {
	boolean isActive();

	boolean isConnected();

	void onConnected();

	void onDisconnected();
}
