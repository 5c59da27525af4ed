/*
 * Tracks Wi-Fi and connectivity broadcasts for one WifiCallback. setCallback resets state,
 * registers for both actions, checks the current Wi-Fi state and starts a timeout thread. The
 * first conclusive fact (Wi-Fi off, a connectivity broadcast, or the timeout) goes out once
 * through onConnectionResult via notifyIfReady. Later changes go to onGroupResult through
 * runnables on new threads.
 */
package com.brirevio.LeicaQ.model.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.util.AppLog;

public class WifiStateReceiver extends BroadcastReceiver implements WifiController{
	private Context context = null;
	private WifiCallback listener = null;
	/**
	 * Guards ready, wifiEnabled, connectivityConnected and lastConnectivityState between the
	 * receiver thread and the timeout thread.
	 */
	Object lock = null;
	private final String tag = "WifiSimpleReceiver";
	private ConnectivityChecker connectivityChecker = null;
	/**
	 * Holds the last ConnectivityChecker state. It is reset to 0 on Wi-Fi disable or disconnect,
	 * so the next connection counts as a change.
	 */
	private int lastConnectivityState = 0;
	/**
	 * Set once the single onConnectionResult has been chosen for the current callback; setCallback
	 * clears it.
	 */
	boolean ready = false;
	/**
	 * Both Booleans are tri-state: null until a matching broadcast sets them, or until the timeout
	 * does so for connectivityConnected.
	 */
	private Boolean wifiEnabled = null;
	Boolean connectivityConnected = null;
	
	public WifiStateReceiver(Context context) {
		this.context = context.getApplicationContext();
		lock = new Object();
		connectivityChecker = null;
		listener = null;
		ready = false;
		wifiEnabled = null;
		connectivityConnected = null;
	}
	
	/**
	 * Returns false only when the first result was already chosen, which tells onReceive to start
	 * a follow-up runnable. It returns true when there is no listener, when nothing is known yet,
	 * or when this call delivered the result. Example: Wi-Fi enabled with no connectivity
	 * broadcast yet leaves nothing to send, so the method returns true.
	 */
	final boolean notifyIfReady() {
		// Local copy, so a concurrent stop clearing the field cannot null it between the check
		// and the call.
		final WifiCallback listener = this.listener;
		if (listener == null) {
			return true;
		}
		boolean notify = false;
		boolean c = false;		
		int wifiCase = 0;
		synchronized (lock) {
			if (ready) {
				return false;
			}

			if (!ready) {
				if (wifiEnabled != null && wifiEnabled.equals(false)) {
					ready = true;
					wifiCase = 1;
				} else if (connectivityConnected != null) {
					ready = true;
				}
			}

			if (ready) {
				notify = true;

				// Wi-Fi off takes precedence: with wifiEnabled false the result is false even if
				// connectivityConnected is true.
				if (wifiEnabled != null && wifiEnabled.equals(false)) {
					c = false;
					wifiCase = 1;
				} else if (connectivityConnected != null) {
					c = connectivityConnected;
					wifiCase = 1;
				}
			}
		}
		if (notify) {
			if (wifiCase == 1) {
				AppLog.debug(tag, "onReady");
				// This call runs outside lock when reached from onReceive. From TimeoutRunnable it
				// runs with lock still held, because that caller already owns the monitor.
				listener.onConnectionResult(c, false);
			}
		}
		return true;
	}

	private void startTimeout() {
		new Thread(new TimeoutRunnable(this)).start();
	}
	
	@Override
	public void stop() {
		if (listener != null) {
			listener = null;
			// A single unregisterReceiver removes both registrations made in setCallback. The
			// listener check keeps a second stop from unregistering again.
			context.unregisterReceiver(this);
			connectivityChecker = null;
		}
		
	}
	
	@Override
	public void setCallback(WifiCallback listener) {
		// The listener must be set before the direct onReceive call, because onReceive returns
		// early on a null listener.
		this.listener = listener;
		
		
		connectivityChecker = new ConnectivityChecker();			
		lastConnectivityState = 0;

		ready = false;
		wifiEnabled = null;
		connectivityConnected = null;
		
		// The direct onReceive call that follows these registrations works with a bare intent,
		// because onReceive reads the Wi-Fi state from WifiManager, not from intent extras.
		this.context.registerReceiver(this, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		this.context.registerReceiver(this, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));

		// evaluate the current wifi state right away
		onReceive(context, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));

		// timeout thread
		startTimeout();
	}
	
	@Override
	public void onReceive(final Context receiverContext, final Intent intent) {
		final WifiCallback listener = this.listener;
		if (listener == null) {
			return;
		}
		final String action = intent.getAction();
		final WifiManager wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		// Only ENABLED, DISABLED and DISABLING change state, and ENABLING and UNKNOWN are ignored.
		// Wi-Fi being enabled never triggers a result by itself.
		if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			final int wifiState = wifiManager.getWifiState();
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				AppLog.debug(tag, "WifiReceiver Wifi - Enabled");
				synchronized (lock) {
					wifiEnabled = true;
				}
			} else if (wifiState == WifiManager.WIFI_STATE_DISABLED
					|| wifiState == WifiManager.WIFI_STATE_DISABLING) {
				AppLog.error(tag, "WifiReceiver Wifi - Disabling or Disabled");
				synchronized (lock) {
					wifiEnabled = false;
					lastConnectivityState = 0;
				}
				if (!notifyIfReady()) {
					new Thread(new WifiDisabledRunnable(this, listener))
							.start();
				}
			}
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			final ConnectivityManager connectivityManager = (ConnectivityManager) receiverContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo()
							.isConnected()) {
				// state is true only when the checker's value differs from the stored one.
				// Example: stored 0 and new 2 gives true and stores 2, and a repeat of 2 gives
				// false.
				final int connectednew = connectivityChecker.getConnectionState(this.context);
				AppLog.debug(tag,
						"ConnectivityManager connectedold:"
								+ lastConnectivityState + "/new:"
								+ connectednew);
				boolean state = false;
				synchronized (lock) {
					connectivityConnected = true;
					if (connectednew != lastConnectivityState) {
						state = true;
						lastConnectivityState = connectednew;
					}
				}
				// The first connected broadcast delivers onConnectionResult(true, false); later
				// ones start a ConnectedRunnable carrying the change flag.
				if (!notifyIfReady()) {
					new Thread(new ConnectedRunnable(this, listener,
							state)).start();
				}
			} else {
				AppLog.error(tag, "ConnectivityManager disconnected");
				synchronized (lock) {
					connectivityConnected = false;
					lastConnectivityState = 0;
				}
				if (!notifyIfReady()) {
					new Thread(new DisconnectedRunnable(this, listener))
							.start();
				}
			}
		}
	}	
}
