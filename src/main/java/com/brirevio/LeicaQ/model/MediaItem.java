/*
 * A media entry of kind 2 with public descriptive fields and up to five resource slots. Its status
 * is either set directly or taken from the width of the attached primary resource. The video,
 * audio, idle and content checks all read that status. getLengthMs parses the primary resource's
 * size text as a number, and parseDuration turns a resource's h:m:s text into milliseconds.
 */
package com.brirevio.LeicaQ.model;

import java.util.Date;

public class MediaItem extends BaseItem {

	public Date date = null;
	public String code;
	public String url;
    public MediaResource primaryResource;
    public MediaResource smallResource;
    public MediaResource previewResource;
    public MediaResource thumbnailResource;
    public MediaResource originalResource;
    public int sortOrder;
    public boolean marked;
    public String path;
    public String title;
    public String fileName;
    public String folder;
    public String description;

	public MediaItem() {
		super(2);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setStatus(int s) {
		status = s;
	}

	public void attachResource(MediaResource resource) {
		primaryResource = resource;
		// Overwrites status with resource.width, which the isVideo, isAudio, isIdle and hasContent
		// checks then read; resource must be non-null.
		status = resource.width;
	}
	
	public boolean isVideo() {
		return status == 131075;
	}

	public boolean isAudio() {
		return status == 131076;
	}

	public boolean isOffline() {
		return false;
	}
	
	@Override
	public boolean hasContent() {
		// Needs a non-zero status and a code that is neither null nor "0"; for example, status
		// 131075 with code "12" has content.
		return !(status == 0 || code == null || code.equalsIgnoreCase("0"));
	}
	
	@Override
	public boolean isIdle() {
		return (status == 0);
	}

	public void clearStatus() {
		status = 0;
	}
	
	@Override
	public Date getDate() {
		return date;
	}
	
	public long getLengthMs() {
		long length = 0;
		if (primaryResource != null) {
			if (primaryResource.sizeText != null) {
				try {
					// Any parse failure, such as non-numeric text, leaves the result at 0.
					length = Long.parseLong(primaryResource.sizeText);
				} catch (Exception e) {
				}
			}
		}
		return length;
	}
	
	// duration text is "hours:minutes:seconds"; anything unparsable yields 0
	public long parseDuration(MediaResource resource) {
		long length = 0;
		// A null resource throws here, because this check sits outside the try.
		if (resource.duration != null && resource.duration.length() != 0) {
			try {
				String[] time = resource.duration.split(":");
				// For example, "01:02:03" gives 3600000 + 120000 + 3000 = 3723000; fewer than
				// three parts throws inside the try and yields 0.
				length = Long.parseLong(time[0]) * 3600 * 1000L + Long.parseLong(time[1]) * 60 * 1000L + Long.parseLong(time[2]) * 1000L;
			} catch (Exception e) {
			}
		}
		return length;
	}

}
