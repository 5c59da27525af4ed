/*
 * Receives camera events and DLNA change sets once registered through
 * DeviceService.addDeviceListener.
 */
package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.data.CamEvent;

public interface DeviceListener {
	void onCameraEvent(CamEvent event);
	void onDlnaChanged(DlnaChangeSet changes);
}
