/*
 * Holds one status value from construction and, when run, passes it to FelicaController's static
 * statusListener, so a notification can be posted as a Runnable.
 */
package com.brirevio.LeicaQ.view.common.felica;

/**
 * Listener経由でステータスを通知するためのクラス.
 */
class StatusDispatchTask implements Runnable {
	final FelicaController controller;

	StatusDispatchTask(final FelicaController pFelicaController, final int pStatus) {
		this.controller = pFelicaController;
		this.status = pStatus;
	}

	/** felicaのステータス */
	private final int status;

	/** {@inheritDoc}*/
	@Override
	public void run() {
		FelicaController.statusListener.onStatusChanged(this.status);
	}
}
