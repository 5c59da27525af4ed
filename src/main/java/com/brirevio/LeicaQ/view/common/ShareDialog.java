/*
 * Joins a camera's share network for touch share. connect stores the SSID and passphrase and
 * starts a thread running WifiConnectTask. connectToWifiAp expects to run on that thread. ssid,
 * password, networkId and connectThread are shared by that thread and the UI thread, and the lock
 * on this guards the thread and network id. attach rebinds the same dialog to a new activity,
 * handler and callback.
 */
package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;

import java.util.List;

/**
 * Touch share: joins the share access point a camera handed over by NFC (SSID and passphrase),
 * finds the camera on it, and reports each step to the ConnectViewCallback. show() displays the
 * connection while it is open.
 */
public class ShareDialog {
	private Activity activity;
	private Handler handler;
	ConnectViewCallback callback;
	final ShareConnector connector = new ShareConnector(this);

	String connectStep = "";
	boolean simulatedDevice = false;

	private String ssid = null;
	private String password = null;
	private int networkId = -1;
	private boolean remoteMode = false;
	private AlertDialog dialog = null;
	private Thread connectThread = null;

	public ShareDialog(Activity activity, Handler handler, ConnectViewCallback callback) {
		attach(activity, handler, callback);
	}

	void attach(Activity activity, Handler handler, ConnectViewCallback callback) {
		this.activity = activity;
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 * Runnables posted while no handler is attached are dropped.
	 */
	void post(Runnable r) {
		if (handler != null) {
			handler.post(r);
		}
	}

	/**
	 * True when the phone is already on the given share network.
	 */
	public boolean isConnected(String ssid, String password) {
		return ssid.equals(this.ssid) && password.equals(this.password)
				&& new ConnectivityChecker().isConnected(activity, ssid, -1);
	}

	public void connect(String ssid, String password) {
		this.ssid = ssid;
		this.password = password;
		connectThread = new Thread(new WifiConnectTask(this), "touchShareConnect");
		connectThread.start();
	}

	/**
	 * Registers the share network and joins it, waiting up to 60 s. 0 when joined.
	 */
	int connectToWifiAp() {
		ConnectivityChecker checker = new ConnectivityChecker();
		// Already joined: 0 is returned without registering a network, so networkId keeps its old
		// value and disconnect removes nothing new.
		if (checker.isConnected(activity, ssid, -1)) {
			return 0;
		}
		int result = checker.connectWithPassword(activity, ssid, password);
		if (result != 0) {
			return result;
		}
		int[] netId = {-1};
		result = checker.connectAp(activity, ssid, true, netId);
		synchronized (this) {
			// disconnect or a newer connect has replaced this thread. Only after a disconnect
			// (null thread) is the just-added network removed here, since disconnect could not
			// know its id; a newer connect keeps it.
			if (connectThread != Thread.currentThread()) {
				if (connectThread == null && netId[0] != -1) {
					checker.removeNetwork(activity, netId[0]);
				}
				return 1;
			}
			// Recorded under the lock so a later disconnect finds and removes this network.
			networkId = netId[0];
		}
		// Polls every 500 ms: elapsed reaches 60000 after 120 sleeps, about 60 s, and then 1 is
		// returned. A sleep broken by disconnect's interrupt also gives 1, and a non-zero
		// connectAp result skips the loop and is returned as is.
		for (int elapsed = 0; result == 0 && !checker.isConnected(activity, ssid, networkId); elapsed += 500) {
			if (elapsed >= 60000 || !sleep(500)) {
				return 1;
			}
		}
		return result;
	}

	/**
	 * Searches the camera on the joined network; the one found becomes the current camera.
	 */
	boolean searchDevice() {
		// A null key keeps every camera found, and the first one is taken.
		List found = new CameraSearcher(activity, handler).search(ssid, null);
		if (found.isEmpty()) {
			return false;
		}
		ModelManager.getDeviceHolder().setCameraState((CameraState) found.get(0));
		return true;
	}

	public void disconnect() {
		// The interrupt wakes the sleep in connectToWifiAp, and the null thread tells it to give
		// up and remove any network it adds afterwards.
		synchronized (this) {
			if (connectThread != null) {
				connectThread.interrupt();
				connectThread = null;
			}
			if (networkId != -1) {
				new ConnectivityChecker().removeNetwork(activity, networkId);
				networkId = -1;
			}
		}
		ssid = null;
		password = null;
	}

	public void close() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public boolean isVisible() {
		return dialog != null && dialog.isShowing();
	}

	public void setRemoteMode(boolean remoteMode) {
		this.remoteMode = remoteMode;
	}

	public void show() {
		// Only one dialog is shown at a time.
		if (isVisible()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.msg_tap_to_disconnect_to_ssid, ssid != null ? ssid : ""));
		// OK has no listener and only closes the dialog; the disconnect button is added only in
		// remote mode.
		builder.setPositiveButton(R.string.cmn_btn_ok, null);
		if (remoteMode) {
			builder.setNegativeButton(R.string.cmn_disconnect, new DisconnectClickListener(this));
		}
		dialog = builder.create();
		dialog.show();
	}

	private static boolean sleep(long millis) {
		try {
			Thread.sleep(millis);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	static class DisconnectClickListener implements DialogInterface.OnClickListener {
		final ShareDialog owner;

		DisconnectClickListener(ShareDialog owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.disconnect();
			if (owner.callback != null) {
				owner.callback.onCancel();
			}
		}
	}
}
