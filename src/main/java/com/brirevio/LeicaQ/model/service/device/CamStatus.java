package com.brirevio.LeicaQ.model.service.device;

/**
 * What the device service knows of the connected camera: available while the camera answers,
 * ready while it can take commands (not busy).
 */
public class CamStatus {
	private final boolean available;
	private final boolean ready;

	public CamStatus(boolean available, boolean ready) {
		this.available = available;
		this.ready = ready;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isReady() {
		return ready;
	}
}
