/*
 * Writes fixed device-history flags into the app's private shared preferences file, one key per
 * helper method. recordHistory calls all five helpers in a fixed order. Each helper writes only
 * when the device tracker reports enabled and an application context was obtained, and it commits
 * before returning. The values are constants: the Leica, cloud Leica and remote watch keys get
 * false, and the DMS client and GPS merge keys get true.
 */
package com.brirevio.LeicaQ.model;

import android.content.Context;
import android.content.SharedPreferences;

public class HistoryStore {

	private Context appContext = null;
	
	public HistoryStore(Context context) {
		if (context != null) {
			// Stores the application context rather than the given one; with a null context,
			// appContext stays null and every record helper skips its write.
			appContext = context.getApplicationContext();
		}
	}

	private boolean isTrackingEnabled() {
		// Goes through ModelManager, which creates the tracker lazily if it does not exist yet.
		return ModelManager.getDeviceTracker().isEnabled();
	}
	
	private void recordLeicaHistory(CameraState device) {
		if (isTrackingEnabled() && appContext != null) {
			SharedPreferences pref = appContext.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("LeicaOnHistory", false);
			// commit persists synchronously, so a read right afterwards sees the new value.
			prefEditor.commit();
		}
	}
	
	private void recordCloudLeicaHistory(CameraState device) {
		if (isTrackingEnabled() && appContext != null) {
			SharedPreferences pref = appContext.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("CloudLeicaOnHistory", false);
			prefEditor.commit();
		}
	}
	
	private void recordDmsClientHistory(CameraState device) {
		if (isTrackingEnabled() && appContext != null) {
			SharedPreferences pref = appContext.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("DMSClientDeviceOnHistory", true);
			prefEditor.commit();
		}
	}
	private void recordGpsMergeHistory(CameraState device) {
		if (isTrackingEnabled() && appContext != null) {
			SharedPreferences pref = appContext.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("GPSMergeDeviceOnHistory", true);
			// DeviceTracker.isGpsSupported reads back this key, so after a write here it returns
			// true.
			prefEditor.commit();
		}
	}
	private void recordRemoteWatchHistory(CameraState device) {
		if (isTrackingEnabled() && appContext != null) {
			SharedPreferences pref = appContext.getSharedPreferences("com.brirevio.LeicaQ.privatekey", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putBoolean("RemoteWatchDeviceOnHistory", false);
			prefEditor.commit();
		}
	}
	
	public void recordHistory(CameraState device) {
		// The five flags are written one after another, each with its own editor and commit.
		recordLeicaHistory(device);
		recordCloudLeicaHistory(device);
		recordDmsClientHistory(device);
		recordGpsMergeHistory(device);
		recordRemoteWatchHistory(device);
	}

}
