package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.Offsets;

/**
 * Receives session lifecycle callbacks and busy-indicator requests once attached to a
 * SessionController.
 */
public interface ConnectionManager {
	void onConnected();
	void onReady();
	void setOffsets(Offsets paramOffsets);
	
	void showBusy(int messageId);
	void hideBusy();
	
	void onDisconnected();
	void onStopped();
	
	void setCaptureState(CaptureState currentCaptureState);
}
