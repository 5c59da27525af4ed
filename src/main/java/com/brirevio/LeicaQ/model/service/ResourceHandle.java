/*
 * Start and stop pair; ServiceFactory.createContentSession returns an EmptyContentControl as one.
 */
package com.brirevio.LeicaQ.model.service;

public interface ResourceHandle {
	void start();
	void stop();
}
