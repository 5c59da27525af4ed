package com.brirevio.LeicaQ.model.data;

import com.brirevio.LeicaQ.model.MediaItem;

/**
 * What a camera allows for its own items, by item type code: 65537 still image, 131073 video,
 * 131075 streamed video.
 */
public class ModeRules {

	public boolean isRecordable(MediaItem item) {
		return item != null && !item.isIdle();
	}

	public boolean isPreviewable(MediaItem item) {
		return item != null && (item.getTypeCode() == 65537 || item.getTypeCode() == 131073);
	}

	public boolean isSnapshotable(MediaItem item) {
		return item != null && item.getTypeCode() == 65537;
	}

	public boolean isStreamable(MediaItem item) {
		return item != null && (item.getTypeCode() == 131073 || item.getTypeCode() == 131075);
	}

	public String getFormat(MediaItem item) {
		return item != null && item.getTypeCode() == 131075 ? "hls" : "standard";
	}
}
