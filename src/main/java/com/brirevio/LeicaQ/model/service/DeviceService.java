/*
 * Device service contract. ServiceFactory builds a DeviceServiceImpl and calls initialize on it
 * right after construction, then calls release from releaseAll before dropping the reference.
 * StateListener and DeviceListener each register through a matching add and remove pair.
 */
package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.device.CamStatus;

import java.util.List;

public interface DeviceService {
	void initialize();
	void pauseDeviceWatch(boolean forceLiveViewRestart, boolean forceRecordingRestart);
	void startDeviceWatch(boolean forceLiveViewRestart, boolean forceRecordingRestart);
    void removeStateListener(StateListener listener);
    void addStateListener(StateListener listener);

	void removeDeviceListener(DeviceListener listener);

    void addDeviceListener(DeviceListener listener);

    String connect(CameraState newCameraState, boolean b);

    CamEvent getLastEvent();

    void stopSearch();


    void release();

    CamStatus getStatus();

	List<CameraState> searchCameras(boolean includemovies, int size);
}
