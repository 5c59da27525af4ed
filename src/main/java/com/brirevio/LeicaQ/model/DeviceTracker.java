/*
 * Decides whether a camera state is supported, by its status being 65537, 65538 or 65541. For any
 * non-null device that is not supported, it records history flags through a HistoryStore.
 * isEnabled always returns true, so the only thing that decides tracking is the device's status.
 * isGpsSupported reads back one of those flags from the same private preferences file that
 * HistoryStore writes.
 */
package com.brirevio.LeicaQ.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceTracker {

	private Context context = null;
	HistoryStore historyStore;
	private int historyLimit;

	public DeviceTracker(Context context) {
		this.context = context;
		historyStore = new HistoryStore(this.context);
		try {
			// If the package lookup fails, the exception is printed and construction still
			// finishes.
			PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
			@SuppressWarnings("unused")
			int versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		historyLimit = 10;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isSupportedDevice(CameraState device) {
		if (device != null) {
			// All three statuses are in category one (upper bits 65536), with low parts 1, 2 and
			// 5.
			boolean isTargetDevice = (device.status == 65537 || device.status == 65538 || device.status == 65541);
			if (isTargetDevice) {
				return true;
			}
		}
		return false;
	}

	public void trackDevice(CameraState device) {
		// History is written only for unsupported devices; for example, status 65539 is recorded
		// and 65537 is not.
		if (isEnabled() && device != null) {
			if (!isSupportedDevice(device)) {
				if (isEnabled()) {
					historyStore.recordHistory(device);
				}
			}
		}
	}
	
	public boolean isActive() {
		return (isEnabled());
	}

	/**
	 * True once HistoryStore has recorded the GPS merge flag for a tracked camera.
	 */
	public boolean isGpsSupported() {
		// Returns false when the key has never been written.
		return context.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE).getBoolean("GPSMergeDeviceOnHistory", false);
	}

	public boolean supportsWifiService() {
		return false;
	}
	
	public boolean isRestricted() {
		return false;
	}

}
