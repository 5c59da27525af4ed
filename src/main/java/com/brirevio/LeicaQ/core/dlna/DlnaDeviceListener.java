package com.brirevio.LeicaQ.core.dlna;

/**
 * Receives the change sets that DlnaWrapper reads from the camera or builds for received uploads.
 */
public interface DlnaDeviceListener {
	void onChanged(DlnaChangeSet changes);
}
