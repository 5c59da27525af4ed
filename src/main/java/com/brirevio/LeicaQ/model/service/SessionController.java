package com.brirevio.LeicaQ.model.service;

/**
 * ServiceFactory.getSessionController builds a new instance per call; attach binds it to a
 * ConnectionManager.
 */
public interface SessionController {
	
	void attach(ConnectionManager connectionManager, boolean isOnResume);
	
    void showBatteryInsufficient();

    void onResume(boolean bShowUI);

    void onPause();

    void onBatteryRecovered();

    void onMediaCompleted();
}
