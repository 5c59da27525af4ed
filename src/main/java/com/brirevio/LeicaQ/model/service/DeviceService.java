package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.device.CamStatus;

import java.util.List;

/**
 * ServiceFactory keeps one shared instance, created and initialized only on a request with
 * updateAsap. releaseAll shuts it down; reset only drops it.
 */
public interface DeviceService {
	void initialize();
	void refresh();
	void restart(boolean forceLiveViewRestart, boolean forceRecordingRestart);
	void start(boolean forceLiveViewRestart, boolean forceRecordingRestart);
    List getAllItems();
    void removeStateListener(StateListener listener);
    void addStateListener(StateListener listener);

	void removeDeviceListener(DeviceListener listener);

    void addDeviceListener(DeviceListener listener);

    String applyCameraState(CameraState newCameraState, boolean b);

    CamEvent getLastEvent();

    void resume();

    void pause();

    void shutdown();

    CamStatus getStatus();

	List getItems(boolean includemovies, int size);
}
