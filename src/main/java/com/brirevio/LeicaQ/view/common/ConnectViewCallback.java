package com.brirevio.LeicaQ.view.common;

/**
 * Progress of a ShareDialog connection: joining the camera's share access point, searching the
 * camera on it, connected, and the dialog's own events.
 */
public interface ConnectViewCallback {
	void onNfcDetected();
	void onNfcDetected2();
	void onProgress(int done, int total);
	void onMessage(String message);
	void onCancel();
	void onCameraConnected();
	void onRetry();
	void onDismiss();
}
