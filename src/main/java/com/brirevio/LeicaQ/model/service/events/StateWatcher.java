/*
 * Background loop that polls every 500 ms until the service's stopRequested is set. Each pass
 * first reports a lost connection in DLNA mode, then reads upload progress from
 * dlnaManager.getUploadStatus. The upload state machine lives in DlnaService fields (uploadActive,
 * lastUploadedCount, lastTotalCount, notifiedCount, completeTime, statusUnchangedSince), which
 * persist between polls. run attaches a ConnectionListener to a new Wi-Fi receiver before looping;
 * afterwards it stops the receiver, clears the device listener and calls finishWatching.
 */
package com.brirevio.LeicaQ.model.service.events;

import com.brirevio.LeicaQ.model.wifi.WifiReceiverFactory;
import com.brirevio.LeicaQ.util.AppLog;

class StateWatcher implements Runnable {

	final DlnaService service;

	StateWatcher(DlnaService service) {
		this.service = service;
	}

	private void checkConnectionChange() {
		final boolean cConnected = this.service.isConnected();
		boolean cIsChanged = false;
		boolean cIsLostWifi = false;
		// Only a disconnect while DLNA mode is enabled is reported, and it sets both flags, so
		// onConnectionChanged receives (false, true, true).
		if (this.service.dlnaModeEnabled && !cConnected) { // UseDlnaMode->disconnected
			cIsChanged = true;
			if (this.service.dlnaModeEnabled) { // UseDlnaModeState:until disconnect
				cIsLostWifi = true;
			}
		}
		
		if (cIsLostWifi || cIsChanged) {
			this.service.onConnectionChanged(cConnected, cIsLostWifi, /* cIsDisConnected */ cIsChanged);
		}
	}

	private void updateUploadStatus() {
		// One-element arrays serve as out-parameters filled by getUploadStatus.
		final int[] stateRef = new int[1];
		final int[] totalCountRef = new int[1];
		final int[] uploadedCountRef = new int[1];
		this.service.dlnaManager.getUploadStatus(stateRef, totalCountRef, uploadedCountRef);

		int cState = stateRef[0];
		final int cCount = uploadedCountRef[0];
		final int cTotal = totalCountRef[0];

		if (cTotal < 0) {
			AppLog.error("DMSDebug", String.valueOf(cTotal));
		}
		// A pending reset ends an active upload at once and forces state 3, the same value the
		// stall timeout uses.
		if (this.service.uploadActive && this.service.resetRequested) {
			this.service.resetRequested = false;
			this.service.statusUnchangedSince = -1;
			this.service.setUploadActive(false);
			AppLog.error(this.service.tag, "UploadStatus:NotChanged For Reset");
			cState = 3;
		} else if (this.service.uploadActive) {
			// Upload has started
			final long cNow = System.currentTimeMillis();

			// The first unchanged poll stamps statusUnchangedSince; after 40000 ms of identical
			// counts the upload is dropped and the state forced to 3. Stamped at t=10000, polls up
			// to 49500 keep waiting and the poll at 50000 gives up.
			if (this.service.lastUploadedCount == cCount && this.service.lastTotalCount == cTotal) {
				// Counts unchanged since the last poll; give up after 40 seconds
				if (0 <= this.service.statusUnchangedSince
						&& cNow >= this.service.statusUnchangedSince + 40000L) {
					this.service.lastTotalCount = -1;
					this.service.statusUnchangedSince = -1;
					this.service.setUploadActive(false);
					AppLog.error(this.service.tag,
							"UploadStatus:NotChanged For 1minute -> Error");
					cState = 3;
				} else if (-1 == this.service.statusUnchangedSince) {
					this.service.statusUnchangedSince = cNow;
				}
			} else {
				// A change in either count restarts the stall timer from now.
				this.service.statusUnchangedSince = cNow;
			}

		} else {
			// Not Upload Yet.
			this.service.resetRequested = false;
			if (-1 != this.service.statusUnchangedSince) {
				AppLog.error(this.service.tag,
						"UploadStatus:NotChanged For 1minute -> Clear1");
			}
			this.service.statusUnchangedSince = -1;
		}

		// A new start is a non-negative uploaded count that differs from the previous poll. States
		// 0, 1 and -1 open an upload, while state 2 opens one already stamped complete.
		if (!this.service.uploadActive) {
			// Not Upload Yet.
			if (0 <= cCount && this.service.lastUploadedCount != cCount) {
				// New Start
				switch (cState) {
				case 0:
				case 1:
				case -1:
					this.service.notifiedCount = cCount;
					this.service.completeTime = -1;

					this.service.setUploadActive(true);
					break;
				case 2:
					this.service.notifiedCount = cCount;
					this.service.completeTime = System.currentTimeMillis();

					this.service.setUploadActive(true);
					break;
				default:
					break;
				}
			} else if (0 <= cCount && this.service.lastUploadedCount == cCount && 0 <= this.service.lastTotalCount
					&& this.service.lastTotalCount == cTotal
					&& -1 == cState) {
				// Nothing changed since the last poll and the state is unknown.
				this.service.resetRequested = false;
				// Reached only when both counts match the previous poll, lastTotalCount is
				// non-negative and the state is -1, so event 4 repeats on every such poll.
				this.service
						.reportUploadEvent(4);
			}
		} else {
			// Upload in progress
			if (-1 == this.service.completeTime) {
				// First Detect
				if (this.service.notifiedCount != cCount) {
					// In an open upload (completeTime -1), a count other than the one last
					// notified reports event 3 before the state is applied.
					this.service
							.reportUploadEvent(3);
				}

				// State 3 ends the upload and clears tracking; state 2 and any unlisted state
				// stamp completion while leaving the upload active.
				switch (cState) {
				case 0:
				case 1:
				case -1:
					this.service.notifiedCount = cCount;

					this.service.setUploadActive(true);
					break;
				case 2:
					this.service.notifiedCount = cCount;
					this.service.completeTime = System.currentTimeMillis();

					this.service.setUploadActive(true);
					break;
				case 3:
					this.service.notifiedCount = -1;
					this.service.completeTime = -1;
					this.service.statusUnchangedSince = -1;

					this.service.setUploadActive(false);
					break;
				default:
					this.service.notifiedCount = cCount;
					this.service.completeTime = System.currentTimeMillis();

					this.service.setUploadActive(true);
					break;
				}
			} else {
				// Completion already recorded
				if (cCount == this.service.notifiedCount) {
					// Completion is held while the count stays at notifiedCount. Stamped complete
					// at t=20000 with no new picture, the first poll at or after 25000 clears it
					// and reports event 2.
					final long cCurrent = System.currentTimeMillis();
					if (cCurrent >= this.service.completeTime + 5000L) {
						this.service.notifiedCount = -1;
						this.service.completeTime = -1;
						this.service.statusUnchangedSince = -1;
						this.service.setUploadActive(false);

						this.service
								.reportUploadEvent(2);
					}
					// else: Wait for the next picture
				} else {
					// New upload picture arrives. Cancel waiting for the next
					// picture and reset flag
					this.service
							.reportUploadEvent(3);

					// Handles states as in the open case, except 0, 1 and -1 also clear
					// completeTime, so completion must be detected again.
					switch (cState) {
					case 0:
					case 1:
					case -1:
						this.service.notifiedCount = cCount;
						this.service.completeTime = -1;

						this.service.setUploadActive(true);
						break;
					case 2:
						this.service.notifiedCount = cCount;
						this.service.completeTime = System.currentTimeMillis();

						this.service.setUploadActive(true);
						break;
					case 3:
						this.service.notifiedCount = -1;
						this.service.completeTime = -1;
						this.service.statusUnchangedSince = -1;

						this.service.setUploadActive(false);
						break;
					default:
						this.service.notifiedCount = cCount;
						this.service.completeTime = System.currentTimeMillis();

						this.service.setUploadActive(true);
						break;
					}
				}
			}
		}

		// Stored last so that the comparisons above see the previous poll's values.
		this.service.uploadState = cState;
		this.service.lastUploadedCount = cCount;
		this.service.lastTotalCount = cTotal;
	}

	@Override
	public void run() {
		// Enable wifi receiver
		this.service.wifiReceiver = WifiReceiverFactory.create(this.service.context);
		this.service.wifiCallback = new ConnectionListener(this.service);
		if (this.service.wifiReceiver != null) {
			this.service.wifiReceiver.setCallback(this.service.wifiCallback);
		}
		while (true) {
			// If the increment overflows to a negative value, watchCount restarts at 0.
			this.service.watchCount++;
			if (this.service.watchCount < 0) {
				this.service.watchCount = 0;
			}
			// stopRequested is checked between steps, so a stop skips the rest of the pass.
			if (this.service.stopRequested) {
				break;
			}

			checkConnectionChange();

			if (this.service.stopRequested) {
				break;
			}
			updateUploadStatus();

			if (this.service.stopRequested) {
				break;
			}
			try {
				// An interrupt only cuts the sleep short; the loop ends only through
				// stopRequested.
				Thread.sleep(500L);
			} catch (InterruptedException cE) {
				// Ignored
			}
		}
		// Disable wifi receiver
		if (this.service.wifiReceiver != null) {
			this.service.wifiReceiver.stop();
			this.service.wifiReceiver = null;
		}
		this.service.dlnaManager.setDeviceListener(null);

		this.service.finishWatching();
		AppLog.debug("DMSDebug", "DLNA End");
		AppLog.debug("DMSDebug", "DMS StateWatch End");
	}
}
