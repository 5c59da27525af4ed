/*
 * Holds the current camera state. Setting a non-null state logs a line, hands the state to the
 * shared device tracker, and refreshes the content repository that the service factory returns for
 * it.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppLog;

public class DeviceHolder {

	private CameraState current = null;
	private CameraState pending = null;

	public DeviceHolder() {
	}

	public CameraState getCameraState() {
		return current;
	}

	public void setCameraState(CameraState device) {
		// A null device only clears the current state and skips every side effect below.
		current = device;
		if (current != null) {
			AppLog.info("DeviceManager", "DeviceInfomation clear!!");
		}
		if (current != null) {
			ModelManager.getDeviceTracker().trackDevice(current);
		}
		if (current != null) {
			ContentRepository repository = ServiceFactory.getContentRepository(null, current);
			// The factory may return no repository, in which case no refresh happens.
			if (repository != null) {
				repository.refresh();
			}
		}
	}

	public void setPending(CameraState c) {
		pending = c;
	}

}
