package com.brirevio.LeicaQ.view.common;

/**
 * Hands the steps of WifiConnectTask, which runs on its own thread, to the ShareDialog's
 * callback on the handler's thread.
 */
class ShareConnector {
	final ShareDialog dialog;

	ShareConnector(ShareDialog dialog) {
		this.dialog = dialog;
	}

	/** Joining the share access point. */
	void prepare() {
		dialog.post(new StepRunnable(this, 0));
	}

	/** Searching the camera on it. */
	void startDeviceSearch() {
		dialog.post(new StepRunnable(this, 1));
	}

	void onConnected() {
		dialog.post(new StepRunnable(this, 2));
	}

	static class StepRunnable implements Runnable {
		final ShareConnector connector;
		private final int step;

		StepRunnable(ShareConnector connector, int step) {
			this.connector = connector;
			this.step = step;
		}

		@Override
		public void run() {
			ConnectViewCallback callback = connector.dialog.callback;
			if (callback == null) {
				return;
			}
			if (step == 0) {
				callback.onNfcDetected();
			} else if (step == 1) {
				callback.onNfcDetected2();
			} else {
				callback.onCameraConnected();
			}
		}
	}
}
