/*
 * Keeps at most one watcher thread: start opens the receiver and launches a StateWatcher, stop
 * only sets flags, and finishWatching closes the receiver, clears the thread and replays a start
 * that arrived while stopping.
 */
package com.brirevio.LeicaQ.model.service.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.service.IndexListener;
import com.brirevio.LeicaQ.model.service.ModeFlags;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.model.wifi.WifiCallback;
import com.brirevio.LeicaQ.model.wifi.WifiController;
import com.brirevio.LeicaQ.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone side that the camera uploads pictures to: runs the DlnaWrapper receiver and a
 * StateWatcher thread that polls its upload status and reports events to the added listeners on
 * the main thread (0/1 connection, 2 uploads done, 3 new picture, 4 idle).
 */
public class DlnaService implements ZoomController {

	final Context context;
	final String tag = "DlnaService";
	final List<IndexListener> callbacks = new ArrayList<IndexListener>();
	final Object callbackLock = new Object();
	final DlnaWrapper dlnaManager = new DlnaWrapper();
	/**
	 * Bound to the main looper, so notifiers posted by notifyState and reportUploadEvent run on
	 * the main thread in posting order.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Thread watcher = null;

	WifiController wifiReceiver;
	WifiCallback wifiCallback;
	boolean wifiConnected, groupOwner, connectionResultReceived, dlnaModeEnabled;
	/**
	 * Volatile because stop writes them without the lock that start holds.
	 */
	volatile boolean stopRequested, restartPending;
	boolean uploadActive, resetRequested;
	int watchCount, uploadState;
	int lastUploadedCount = -1, lastTotalCount = -1, notifiedCount = -1;
	long statusUnchangedSince = -1, completeTime = -1;

	public DlnaService(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public synchronized void start() {
		// A second start never adds a thread; during a pending stop it is remembered for
		// finishWatching.
		if (watcher != null) {
			if (stopRequested) {
				restartPending = true;
			}
			return;
		}
		try {
			dlnaManager.startReceiver(context);
		} catch (Exception e) {
			AppLog.error(tag, e.toString());
			return;
		}
		// Cleared so a stop request from the previous run is not carried into the new thread.
		stopRequested = false;
		watcher = new Thread(new StateWatcher(this));
		watcher.start();
	}

	@Override
	public void stop() {
		// Cancels any remembered restart; the thread and receiver stay until finishWatching.
		restartPending = false;
		stopRequested = true;
	}

	@Override
	public void shutdown() {
		stop();
	}

	@Override
	public synchronized boolean isRunning() {
		return watcher != null;
	}

	@Override
	public void addListener(IndexListener callback) {
		synchronized (callbackLock) {
			callbacks.add(callback);
		}
	}

	@Override
	public void removeListener(IndexListener callback) {
		synchronized (callbackLock) {
			callbacks.remove(callback);
		}
	}

	@Override
	public ModeFlags getModeFlags(int current) {
		// The argument is ignored.
		return new ModeFlags(dlnaModeEnabled, uploadActive);
	}

	boolean isConnected() {
		return wifiConnected;
	}

	/** DLNA mode follows the connection; a lost connection during an upload resets it. */
	void onConnectionChanged(boolean connected, boolean lostWifi, boolean disconnected) {
		dlnaModeEnabled = connected;
		// Example: lostWifi and disconnected both true during an upload set resetRequested; other
		// cases leave it unchanged.
		if (lostWifi && disconnected && uploadActive) {
			resetRequested = true;
		}
	}

	void handleNotConnected() {
		onConnectionChanged(false, true, true);
		reportUploadEvent(0);
	}

	void notifyState(int first, int second) {
		handler.post(new DoubleValueNotifier(this, first, second));
	}

	void reportUploadEvent(int event) {
		handler.post(new SingleValueNotifier(this, event));
	}

	void setUploadActive(boolean active) {
		uploadActive = active;
	}

	synchronized void finishWatching() {
		dlnaManager.stopReceiver();
		watcher = null;
		// Runs under start's lock after watcher is cleared, so the replayed start really creates a
		// new thread.
		if (restartPending) {
			restartPending = false;
			start();
		}
	}
}
