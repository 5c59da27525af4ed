package com.brirevio.LeicaQ.model.service.session;

import com.brirevio.LeicaQ.model.service.ConnectionManager;
import com.brirevio.LeicaQ.model.service.SessionController;

/**
 * The session of a camera in simple mode, which has no live view: it only reports the service as
 * connected on start and as disconnected when stopped with disconnect.
 */
public class SimpleSessionController implements SessionController {

	private ConnectionManager manager = null;

	public SimpleSessionController() {
	}

	@Override
	public void prepare() {
	}

	@Override
	public void open(ConnectionManager connectionManager, boolean restart) {
		manager = connectionManager;
	}

	@Override
	public void start() {
		if (manager != null) {
			manager.onServiceConnected();
		}
	}

	@Override
	public void stop(boolean disconnect) {
		if (disconnect && manager != null) {
			manager.onServiceDisconnected();
		}
	}

	@Override
	public void cancel() {
	}

	@Override
	public void destroy() {
		manager = null;
	}
}
