package com.brirevio.LeicaQ.model.service.session;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.camera.FrameParser;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.ConnectionManager;
import com.brirevio.LeicaQ.model.service.SessionController;

/**
 * The live view session of a camera: after start, a thread reads the live view frames into
 * CaptureStates and pushes them to the ConnectionManager until stop, cancel or a lost camera (a
 * state poll every 500 ms that gets no valid answer). The camera's events reach the screen through
 * the DeviceService watch.
 */
public class CameraSessionController implements SessionController {

	private final CameraState camera;
	private ConnectionManager manager = null;
	private CamSession session = null;
	private FrameParser parser = null;
	private Thread thread = null;
	private volatile boolean running = false;

	public CameraSessionController(CameraState camera) {
		this.camera = camera;
	}

	/** The camera records in its "anmast" mode; the live view is read the same way. */
	public CameraSessionController(CameraState camera, boolean anmast) {
		this(camera);
	}

	@Override
	public void prepare() {
		session = new CamSession(camera.host);
		parser = new FrameParser(camera.host);
	}

	@Override
	public void open(ConnectionManager connectionManager, boolean restart) {
		manager = connectionManager;
	}

	@Override
	public synchronized void start() {
		if (thread != null) {
			return;
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ConnectionManager cm = manager;
				if (cm != null) {
					cm.onServiceConnected();
				}
				long lastPoll = 0;
				while (running && (cm = manager) != null) {
					long now = System.currentTimeMillis();
					if (now - lastPoll >= 500) {
						lastPoll = now;
						CamEvent event = session.getState(1, 0);
						if (!CamEvent.isValid(event)) {
							cm.onServiceDisconnected();
							break;
						}
					}
					CaptureState frame = parser.readFrame();
					// a frame read while the session was stopped is not handed on
					if (frame != null && running) {
						cm.pushCaptureState(frame);
					}
					try {
						Thread.sleep(frame != null ? 50 : 500);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public void stop(boolean disconnect) {
		cancel();
		if (disconnect && manager != null) {
			manager.onServiceDisconnected();
		}
	}

	@Override
	public synchronized void cancel() {
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void destroy() {
		cancel();
		manager = null;
	}
}
