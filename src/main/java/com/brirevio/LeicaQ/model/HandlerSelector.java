/*
 * Maps an item to one of several format policies and forwards each capability query to that
 * policy. A MediaItem is routed by the current camera state held in DeviceHolder. A MediaFile
 * always gets the passthrough policy. Any other item, or a MediaItem with no match, falls back to
 * the shared default policy. Each policy is created once per selector and reused on every call.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.model.policy.FormatPolicy;
import com.brirevio.LeicaQ.model.policy.HlsFormatPolicy;
import com.brirevio.LeicaQ.model.policy.LiveviewFormatPolicy;
import com.brirevio.LeicaQ.model.policy.MixedFormatPolicy;
import com.brirevio.LeicaQ.model.policy.PassthroughFormatPolicy;
import com.brirevio.LeicaQ.model.policy.RemoteFormatPolicy;
import com.brirevio.LeicaQ.model.policy.StandardFormatPolicy;
import com.brirevio.LeicaQ.model.policy.StreamingFormatPolicy;

public class HandlerSelector {

	private FormatPolicy defaultHandler = new FormatPolicy();
	private PassthroughFormatPolicy remoteHandler = new PassthroughFormatPolicy();
	private StreamingFormatPolicy otherHandler = new StreamingFormatPolicy();
	private RemoteFormatPolicy downloadHandler = new RemoteFormatPolicy();
	private HlsFormatPolicy recordingHandler = new HlsFormatPolicy();
	private LiveviewFormatPolicy playbackHandler = new LiveviewFormatPolicy();
	private StandardFormatPolicy liveViewHandler = new StandardFormatPolicy();
	private MixedFormatPolicy cloudHandler = new MixedFormatPolicy();

	public HandlerSelector() {
	}

	/**
	 * The result is never null, because unmatched cases return defaultHandler.
	 */
	private FormatPolicy selectHandler(BaseItem item) {
		FormatPolicy selected = null;
		if (item == null) {
			// A null item gets a fresh FormatPolicy instead of the shared defaultHandler instance.
			selected = new FormatPolicy();
		} else if (item instanceof MediaItem) {
			CameraState current = ModelManager.getDeviceHolder().getCameraState();
			// With no current camera state, selected stays null and the default policy is used.
			if (current != null) {
				// The checks run in order. A camera item with a date picks the download policy
				// whatever its status; otherwise statuses 131073 to 131075 (category two) pick
				// recording, playback or live view, and only after that is isCloud asked. For
				// example, no date and status 131074 selects playbackHandler.
				if (current.item.getDate() != null) {
					selected = downloadHandler;
				} else if (current.status == 131073) {
					selected = recordingHandler;
				} else if (current.status == 131074) {
					selected = playbackHandler;
				} else if (current.status == 131075) {
					selected = liveViewHandler;
				} else if (current.isCloud()) {
					selected = cloudHandler;
				}
			}
		} else if (item instanceof MediaFile) {
			selected = remoteHandler;
		}
		return (selected != null ? selected : defaultHandler);
	}

	public boolean canHandle(BaseItem item) {
		// Each public query forwards to one fixed policy method; for example, canDelete asks
		// isPreviewable.
		return selectHandler(item).isRecordable(item);
	}

	public String getDescription(BaseItem item) {
		return selectHandler(item).getFormat(item);
	}

	public boolean canDelete(BaseItem item) {
		return selectHandler(item).isPreviewable(item);
	}

	public boolean canShare(BaseItem item) {
		return selectHandler(item).isSnapshotable(item);
	}

	public boolean canPlay(BaseItem item) {
		return selectHandler(item).isStreamable(item);
	}

}
