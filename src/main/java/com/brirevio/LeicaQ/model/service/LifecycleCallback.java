package com.brirevio.LeicaQ.model.service;

/**
 * ServiceFactory.createContentHandler returns a new ContentControlLauncher for these hooks.
 */
public interface LifecycleCallback {
	void onStart();
	void onStop();
	void onDestroy();
}
