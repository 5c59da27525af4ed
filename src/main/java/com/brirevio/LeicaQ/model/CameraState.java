package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.model.data.ChangeMode;
import com.brirevio.LeicaQ.model.data.DeviceInfo;
import com.brirevio.LeicaQ.model.data.FileList;
import com.brirevio.LeicaQ.model.data.ModeRules;
import com.brirevio.LeicaQ.model.data.ModeSetting;
import com.brirevio.LeicaQ.model.data.RecordInfo;

/**
 * A camera found on the network. host is the bare "address[:port]" that every camera client
 * (CamCommander, CamSession, ...) is built from. status is the device kind code: 0x1xxxx codes
 * (65537...65541) and 0x2xxxx codes (131073...131076).
 */
public class CameraState {

	public String host;
	public int port;
	public String friendlyName;
	public String ssid;
	public String password;
	public String nfcToken;
	public String nfcPassword;
	public String nfcKey;
	public int status;
	/** The function the camera is in; 2 while it sends pictures to the phone. */
	public int mode;
	public boolean lensOut;
	public BaseItem item = new BaseItem(0);
	public ModeRules modeRules;
	public ChangeMode changeMode;
	public ModeSetting activeMode;
	public DeviceInfo deviceInfo;
	public FileList fileList;
	public RecordInfo recordInfo;

	public CameraState(String host) {
		this.host = host;
	}

	public int getMode() {
		return mode;
	}

	public boolean isAvailable() {
		return host != null && host.length() > 0;
	}

	/**
	 * True while this camera is the current one of the DeviceHolder.
	 */
	public boolean isConnected() {
		return ModelManager.getDeviceHolder().getCameraState() == this;
	}

	public boolean isCloud() {
		return status == 131076;
	}

	public boolean isSimpleMode() {
		return status == 65540;
	}

	public boolean isLensOut() {
		return lensOut;
	}

	public void clearWarnings() {
		lensOut = false;
	}

	public boolean isSameCamera(CameraState other) {
		return other != null && host != null && host.equals(other.host)
				&& (friendlyName == null ? other.friendlyName == null : friendlyName.equals(other.friendlyName));
	}
}
