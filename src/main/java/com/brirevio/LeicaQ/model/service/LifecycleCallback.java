/*
 * Three-call contract; ServiceFactory.createContentHandler returns a new ContentControlLauncher as
 * one.
 */
package com.brirevio.LeicaQ.model.service;

public interface LifecycleCallback {
	void start();
	void stop();
	void cancel();
}
