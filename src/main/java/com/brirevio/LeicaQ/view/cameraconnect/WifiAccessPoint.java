/*
 * Wraps one Wi-Fi scan result with an optional saved configuration, a typed password and a
 * selected flag for list display. Static helpers derive the security type either from scan
 * capability text or from a saved configuration. Instance getters fall back to empty or zero
 * values when no scan result is held.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

// Security types: 0 = none, 1 = WEP, 2 = PSK, 3 = EAP.
public class WifiAccessPoint {

	private ScanResult scanResult;

	private WifiConfiguration wifiConfiguration;

	private String password;

	private boolean selected;

	public static int securityTypeOf(ScanResult scanResult) {
		int ret = 0;
		// A null result gives 0. Checks run in the order WEP, PSK, EAP, so capabilities containing
		// both WEP and PSK report 1.
		if (scanResult != null) {
			if (scanResult.capabilities.contains("WEP")) {
				ret = 1;
			} else if (scanResult.capabilities.contains("PSK")) {
				ret = 2;
			} else if (scanResult.capabilities.contains("EAP")) {
				ret = 3;
			}
		}
		return ret;
	}

	public static int configSecurityType(WifiConfiguration configuration) {
		int ret = 0;
		if (configuration != null) {
			// PSK key management wins over EAP or 802.1X; with neither, a non-null first WEP key
			// gives 1, otherwise 0.
			if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
				ret = 2;
			} else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
					configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
				ret = 3;
			} else {
				ret = (configuration.wepKeys[0] != null) ? 1 : 0;
			}
		}
		return ret;
	}

	public static boolean isOpen(ScanResult scanResult) {
		// Null returns false even though securityTypeOf(null) is 0.
		return scanResult != null && securityTypeOf(scanResult) == 0;
	}

	public WifiAccessPoint(ScanResult scanResult, WifiConfiguration wifiConfiguration) {
		this.scanResult = scanResult;
		this.wifiConfiguration = wifiConfiguration;
	}

	public ScanResult getScanResult() {
		return scanResult;
	}

	public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
		this.wifiConfiguration = wifiConfiguration;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public WifiConfiguration getWifiConfiguration() {
		return wifiConfiguration;
	}

	/**
	 * True when no saved configuration is attached.
	 */
	public boolean isUnsaved() {
		return wifiConfiguration == null;
	}

	public String getPassword() {
		return password;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getSsid() {
		return (scanResult != null) ? scanResult.SSID : "";
	}

	public int getLevel() {
		return (scanResult != null) ? scanResult.level : 0;
	}

	public boolean isSecured() {
		// Null capabilities give false before getSecurityType is reached. Text containing WPA
		// counts as secured even when the type is 0.
		return scanResult != null && scanResult.capabilities != null &&
				(scanResult.capabilities.contains("WPA") || getSecurityType() != 0);
	}

	public int getSecurityType() {
		int ret = 0;
		if (scanResult != null) {
			// Same check order as securityTypeOf, applied to the held scan result.
			if (scanResult.capabilities.contains("WEP")) {
				ret = 1;
			} else if (scanResult.capabilities.contains("PSK")) {
				ret = 2;
			} else if (scanResult.capabilities.contains("EAP")) {
				ret = 3;
			}
		}
		return ret;
	}
}
