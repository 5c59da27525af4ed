package com.brirevio.LeicaQ.model.service.device;

import android.content.Context;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.camera.StaticHttpCommand;
import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.core.dlna.DlnaDeviceListener;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.model.data.RecordParser;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.StateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds cameras, connects to one and then watches it: once a second, until the camera stops
 * being the current one of the DeviceHolder and while the watch is not paused, its state poll goes to the DeviceListeners as a
 * CamEvent and its DLNA changes as a DlnaChangeSet.
 */
public class DeviceServiceImpl implements DeviceService, DlnaDeviceListener {

	private final List<DeviceListener> deviceListeners = new ArrayList<DeviceListener>();
	private final List<StateListener> stateListeners = new ArrayList<StateListener>();
	private final DlnaWrapper dlna = new DlnaWrapper();
	private volatile boolean searchStopped = false;
	private volatile boolean paused = false;
	private volatile CamEvent lastEvent = null;
	private volatile Thread watcher = null;

	public DeviceServiceImpl(Context context) {
		dlna.setDeviceListener(this);
	}

	@Override
	public void initialize() {
		searchStopped = false;
	}

	@Override
	public List<CameraState> searchCameras(boolean findAround, int mode) {
		searchStopped = false;
		List<CameraState> found = dlna.search(mode);
		return searchStopped ? new ArrayList<CameraState>() : found;
	}

	@Override
	public void stopSearch() {
		searchStopped = true;
		dlna.stopSearch();
	}

	@Override
	public void release() {
		stopSearch();
	}

	/**
	 * Opens the app's session on the camera (force takes it over from another app) and reads its
	 * settings menu into the camera's recordInfo. Returns "ok",
	 * or the camera's refusal (such as "err_already_connected" or "hightemp").
	 */
	@Override
	public String connect(CameraState camera, boolean force) {
		notifyConnecting(true);
		CamResponse response = new CamResponse(StaticHttpCommand.sendCommand("http://" + camera.host
				+ "/cam.cgi?mode=connect" + (force ? "&type=force" : "")));
		notifyConnecting(false);
		if (!response.isSucceeded()) {
			return response.getResult().length() > 0 ? response.getResult() : "err_noresponse";
		}
		camera.recordInfo = new RecordParser().parseMenu(
				StaticHttpCommand.sendCommand("http://" + camera.host + "/cam.cgi?mode=getinfo&type=allmenu"));
		lastEvent = new CamSession(camera.host).getState(1, 0);
		startWatch(camera);
		return "ok";
	}

	private synchronized void startWatch(final CameraState camera) {
		if (watcher != null && watcher.isAlive()) {
			watcher.interrupt();
		}
		paused = false;
		watcher = new Thread(new Runnable() {
			@Override
			public void run() {
				CamSession session = new CamSession(camera.host);
				boolean seen = false;
				// Runs until the camera, once current, is replaced or dropped, or a later connect
				// starts a new watch (a listener may swallow the interrupt).
				while (true) {
					CameraState current = ModelManager.getDeviceHolder().getCameraState();
					seen |= current == camera;
					if (current != camera && (seen || current != null) || watcher != Thread.currentThread()) {
						break;
					}
					if (!paused) {
						CamEvent event = session.getState(1, 0);
						lastEvent = event;
						for (DeviceListener l : listeners()) {
							l.onCameraEvent(event);
						}
						dlna.readChanges(camera);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		watcher.start();
	}

	private synchronized List<DeviceListener> listeners() {
		return new ArrayList<DeviceListener>(deviceListeners);
	}

	@Override
	public void onChanged(DlnaChangeSet changes) {
		for (DeviceListener l : listeners()) {
			l.onDlnaChanged(changes);
		}
	}

	private void notifyConnecting(boolean connecting) {
		List<StateListener> ls;
		synchronized (this) {
			ls = new ArrayList<StateListener>(stateListeners);
		}
		for (StateListener l : ls) {
			l.onConnecting(connecting);
		}
	}

	@Override
	public void pauseDeviceWatch(boolean forceLiveViewRestart, boolean forceRecordingRestart) {
		paused = true;
	}

	@Override
	public void startDeviceWatch(boolean forceLiveViewRestart, boolean forceRecordingRestart) {
		paused = false;
	}

	@Override
	public synchronized void addDeviceListener(DeviceListener listener) {
		deviceListeners.add(listener);
	}

	@Override
	public synchronized void removeDeviceListener(DeviceListener listener) {
		deviceListeners.remove(listener);
	}

	@Override
	public synchronized void addStateListener(StateListener listener) {
		stateListeners.add(listener);
	}

	@Override
	public synchronized void removeStateListener(StateListener listener) {
		stateListeners.remove(listener);
	}

	@Override
	public CamEvent getLastEvent() {
		return lastEvent;
	}

	@Override
	public CamStatus getStatus() {
		CamEvent event = lastEvent;
		return new CamStatus(CamEvent.isValid(event), event != null && event.isSucceeded() && !event.isBusy());
	}
}
