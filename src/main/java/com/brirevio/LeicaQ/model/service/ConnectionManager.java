/*
 * Callback interface for connection events and pushed camera data; SessionController.open receives
 * one along with a restart flag.
 */
package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.Offsets;

public interface ConnectionManager {
	void onServiceConnected();
	void onServiceFailed();
	void pushAFOffsets(Offsets offsets);
	
	void onStatusChanged(int value);
	void onServicePaused();
	
	void onServiceDisconnected();
	void onServiceTimedOut();
	
	void pushCaptureState(CaptureState state);
}
