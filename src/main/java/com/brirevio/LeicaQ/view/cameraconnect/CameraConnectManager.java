package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone side of the connect screen: checks Wi-Fi, lists the access points in range, and
 * registers and joins a camera's access point, watching the supplicant and the connectivity
 * broadcasts. Its methods run on the controller's worker thread; results go to the callback.
 */
class CameraConnectManager extends ContextHandler {
	CameraConnectCallback callback;
	final ConnectivityChecker wifiController = new ConnectivityChecker();

	/** 0 while a join runs, then 3 joined, 4 failed, or the register result. */
	int cameraState = 0;
	/** Set by SupplicantStateReceiver: 6 authentication error, 3 joined. */
	int connectResult = 0;
	/** 1 the phone is on a Wi-Fi network, 2 it is not. */
	int wifiState = 0;
	int reconnectStatus = 0;

	private List cameras = null;

	CameraConnectManager(Context context, Handler handler, CameraConnectCallback callback) {
		super(context, handler);
		this.callback = callback;
	}

	/**
	 * A stopped controller turns every result into a cancelled one.
	 */
	boolean isBackground() {
		return !(callback instanceof CameraConnectController) || ((CameraConnectController) callback).isStopRequested();
	}

	/**
	 * Turns Wi-Fi on when asked, up to 3 tries 1 s apart. True when Wi-Fi is on.
	 */
	boolean ensureWifiEnabled(boolean enable) {
		for (int i = 0; enable && !wifiController.isWifiEnabled(context) && i < 3; i++) {
			wifiController.setWifiEnabled(context, true);
			sleep(1000L);
		}
		return wifiController.isWifiEnabled(context);
	}

	int getWifiState(boolean enable) {
		return ensureWifiEnabled(enable) && isConnected() ? 1 : 2;
	}

	boolean isConnected() {
		return wifiController.getConnectionState(context) == 2;
	}

	void checkWifi() {
		new WifiStateRefresher(this).run();
	}

	/**
	 * Lists the access points in range, strongest first; the one the phone is on is selected.
	 * The screen asks again after each list until the phone is on a network, so a list is taken
	 * once a second (the time a scan needs).
	 */
	void updateAccessPoints() {
		sleep(1000L);
		List found = new ArrayList();
		List results = wifiController.scanResults(context);
		if (results != null) {
			for (Object result : results) {
				ScanResult scan = (ScanResult) result;
				if (scan.SSID == null || scan.SSID.length() == 0) {
					continue;
				}
				WifiAccessPoint accessPoint = new WifiAccessPoint(scan, findConfiguration(scan.SSID));
				accessPoint.setSelected(wifiController.isConnected(context, scan.SSID, -1));
				found.add(accessPoint);
			}
		}
		Collections.sort(found, new CameraRankComparator(this));
		cameras = found;
		callback.onCameraListLoaded(found, isBackground());
	}

	List getCameras() {
		return cameras;
	}

	WifiAccessPoint findCamera(String ssid, String password) {
		List results = wifiController.scanResults(context);
		if (results != null) {
			for (Object result : results) {
				ScanResult scan = (ScanResult) result;
				if (ssid != null && ssid.equals(scan.SSID)) {
					WifiAccessPoint accessPoint = new WifiAccessPoint(scan, findConfiguration(ssid));
					accessPoint.setPassword(password);
					return accessPoint;
				}
			}
		}
		return null;
	}

	boolean connectCamera(WifiAccessPoint accessPoint) {
		return accessPoint != null && registerCamera(accessPoint) == 3;
	}

	/**
	 * Registers the access point with its password (when it has one) and joins it, waiting up
	 * to 60 s. 3 joined, 6 the password was refused, 4 failed. The broadcasts come on a thread
	 * of their own, as the main thread may be waiting for this join.
	 */
	int registerCamera(WifiAccessPoint accessPoint) {
		String ssid = accessPoint.getSsid();
		if (accessPoint.getPassword() != null
				&& wifiController.connectWithPassword(context, ssid, accessPoint.getPassword()) != 0) {
			return 4;
		}
		accessPoint.setWifiConfiguration(findConfiguration(ssid));
		if (accessPoint.getWifiConfiguration() == null) {
			return 4;
		}

		connectResult = 4;
		CountDownLatch latch = new CountDownLatch(1);
		SupplicantStateReceiver receiver = new SupplicantStateReceiver(this, latch, accessPoint.getWifiConfiguration());
		IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		HandlerThread broadcasts = new HandlerThread("supplicant state");
		broadcasts.start();
		context.getApplicationContext().registerReceiver(receiver, filter, null, new Handler(broadcasts.getLooper()));
		try {
			int[] networkId = {-1};
			if (wifiController.connectAp(context, ssid, true, networkId) == 0) {
				for (int i = 0; i < 60 && !isBackground(); i++) {
					if (latch.await(1, TimeUnit.SECONDS)) {
						break;
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			context.getApplicationContext().unregisterReceiver(receiver);
			broadcasts.quit();
		}
		return connectResult;
	}

	void connect(WifiAccessPoint accessPoint) {
		new CameraRegisterTask(this, accessPoint).run();
	}

	void connectNfc(String ssid, String password) {
		new CameraConnectTask(this, ssid, password).run();
	}

	void disconnect() {
		wifiManager().disconnect();
		new ConnectStatusPoster(this).run();
	}

	void disconnect(WifiAccessPoint accessPoint) {
		wifiManager().disconnect();
	}

	private WifiConfiguration findConfiguration(String ssid) {
		List<WifiConfiguration> configs = wifiManager().getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (("\"" + ssid + "\"").equals(config.SSID) || ssid.equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	private WifiManager wifiManager() {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
}
