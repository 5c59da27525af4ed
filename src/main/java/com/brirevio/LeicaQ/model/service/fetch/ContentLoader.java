/*
 * Serves the camera's file list and record-info filters from the shared CameraState held by
 * ModelManager, and refreshes that list from the camera on a background thread. fetchAsync sends a
 * list request through a FileListClient, reads the reply with a CamSession under the shared Locks
 * monitor, parses it and stores it in CameraState.fileList, while setListener only reads and
 * parses a reply. refresh reloads the cached record info and the selected filter and drops both
 * clients, so the next fetch builds them for the device's current host. Apart from an early
 * onFailed, listener callbacks run on the worker thread, not on the caller's thread.
 */
package com.brirevio.LeicaQ.model.service.fetch;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.camera.FileListClient;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.data.FileList;
import com.brirevio.LeicaQ.model.data.FileListParser;
import com.brirevio.LeicaQ.model.data.RecordInfo;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.TransferTask;

public class ContentLoader implements ContentRepository {

	/**
	 * Selected filter: set to recordInfo.bottom by refresh, then changed by setCurrentSetting or
	 * selectSetting.
	 */
	private ContentFilter current = null;
	/**
	 * Snapshot of the device's record info taken by refresh; selectSetting looks filters up here,
	 * not in the live CameraState.
	 */
	private RecordInfo recordInfo = null;

	@Override
	public ContentItem getItem(String fileId) {
		// Returns null when there is no device, list or item map; an unknown id also gives null.
		CameraState device = ModelManager.getDeviceHolder().getCameraState();
		if (device != null && device.fileList != null && device.fileList.items != null) {
			return (ContentItem) device.fileList.items.get(fileId);
		}
		return null;
	}

	@Override
	public void refresh() {
		CameraState device = ModelManager.getDeviceHolder().getCameraState();
		if (device != null) {
			recordInfo = device.recordInfo;
			if (recordInfo != null) {
				current = recordInfo.bottom;
			} else {
				current = null;
			}

		} else {
			recordInfo = null;
			current = null;
		}
		// With both clients cleared, the next fetchAsync or setListener creates them with the host
		// of the device current at that time.
		fileLoader = null;
		connector = null;
	}

	FileListClient fileLoader = null;
	CamSession connector = null;

	@Override
	public ContentFilter getCurrentSetting() {
		return current;
	}

	@Override
	public void setCurrentSetting(ContentFilter value) {
		current = value;
	}

	@Override
	public void selectSetting(String id) {
		// Until a refresh has found record info, this call does nothing.
		if (recordInfo == null || recordInfo.attributes == null) {
			return;
		}

		ContentFilter filter = (ContentFilter) recordInfo.attributes.get(id);
		// An unknown id keeps the current filter.
		if (filter != null) {
			current = filter;
		}
	}

	@Override
	public void setValue(final String protocol, final String start, final String number, TransferTask listener) {
		// Same as fetchAsync with no transcode, so the shorter requestList overload is used.
		fetchAsync(protocol, start, number, null, listener);
	}

	@Override
	public ContentFilter getRootSetting() {
		CameraState device = ModelManager.getDeviceHolder().getCameraState();
		if (device != null && device.recordInfo != null) {
			return device.recordInfo.bottom;
		}
		return null;
	}

	@Override
	public ContentFilter getHome() {
		CameraState device = ModelManager.getDeviceHolder().getCameraState();
		if (device != null && device.recordInfo != null) {
			return device.recordInfo.extra;
		}
		return null;
	}

	public void fetchAsync(final String protocol, final String start, final String number,
			final String transcode, final TransferTask listener) {
		final CameraState device = ModelManager.getDeviceHolder().getCameraState();
		// With no device the listener fails at once on the caller's thread and no thread is
		// started.
		if (device == null) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}
		if (fileLoader == null) {
			fileLoader = new FileListClient(device.host);
		}
		if (connector == null) {
			connector = new CamSession(device.host);
		}

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
               	// The device is read again inside the thread, so the parsed list goes to whatever
               	// CameraState is current when the thread runs.
               	CameraState device = ModelManager.getDeviceHolder().getCameraState();
				String data = null;

               	if (listener != null) {
					listener.onStart();
				}

				// The request and the read of its reply both happen under the same monitor that
				// the other camera commands here take, so no other command runs between them.
				synchronized (Locks.getMonitor()) {
					// transcode picks the overload; the reply is read only when the request
					// reports success.
					if ((transcode == null
							? fileLoader.requestList(protocol, start, number)
							: fileLoader.requestList(protocol, start, number, transcode)).isSucceeded()) {
						data = connector.readResponse();
					}
				}
				if (data != null) {
					FileList fileList = new FileListParser().parse(data);
					// A reply that fails to parse leaves the previous file list in place.
					if (fileList != null && device != null) {
						device.fileList = fileList;
					}
				}

                // onFinish follows whether or not the request succeeded; after the thread starts,
                // this path never calls onFailed.
                if (listener != null) {
					listener.onFinish();
				}
            }
        });
        t.start();
	}

	@Override
	public void setListener(final TransferTask listener) {
		final CameraState device = ModelManager.getDeviceHolder().getCameraState();

		if (device == null) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}
		// Only a pending reply is read here, so no FileListClient is created.
		if (connector == null) {
			connector = new CamSession(device.host);
		}

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				CameraState device = ModelManager.getDeviceHolder().getCameraState();
				if (listener != null) {
					listener.onStart();
				}

				String data = null;
				synchronized (Locks.getMonitor()) {
					data = connector.readResponse();
				}
				if (data != null) {
					FileList fileList = new FileListParser().parse(data);
					if (fileList != null && device != null) {
						device.fileList = fileList;
					}
				} else {
					// Only a missing reply reports onFailed, and onFinish still follows it.
					if (listener != null) {
						listener.onFailed();
					}
				}

				if (listener != null) {
					listener.onFinish();
				}
			}
		});
		t.start();
	}

}
