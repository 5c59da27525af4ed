/*
 * Callbacks that a camera connect screen receives: a connection starting and stopping, scan state
 * and flag changes, changes to the access point list or a single access point, a connection result
 * with its code, camera list updates, refresh requests and disconnection.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;

import java.util.List;

public interface CameraConnectView {
	void onConnectStart();

	void onStateChanged(int state, boolean flag);

	void onItemChanged(WifiAccessPoint item, int index, boolean flag);

	void onListChanged(List<WifiAccessPoint> items, boolean flag);

	void onFlagChanged(boolean flag);

	void onConnectResult(boolean connected, CameraState camera, boolean aborted, int resultCode);

	void onConnectStop();

	void onItemsUpdated(List<CameraState> items, boolean flag);

	void onRefresh();

	void onDisconnected();
}
