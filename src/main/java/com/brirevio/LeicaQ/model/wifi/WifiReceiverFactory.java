/*
 * Chooses the Wi-Fi controller: WifiService only when the device tracker supports it and the API
 * level is 14 or higher, otherwise WifiStateReceiver. Example: a supporting tracker on API 13
 * still gets WifiStateReceiver.
 */
package com.brirevio.LeicaQ.model.wifi;

import android.content.Context;
import android.os.Build;

import com.brirevio.LeicaQ.model.ModelManager;

public class WifiReceiverFactory {

	public static WifiController create(Context context) {
		if (ModelManager.getDeviceTracker().supportsWifiService() == false) {
			return new WifiStateReceiver(context);
		}
		if (Build.VERSION.SDK_INT >= 14) {
			return new WifiService(context);
		}		
		return new WifiStateReceiver(context);
	}

}
