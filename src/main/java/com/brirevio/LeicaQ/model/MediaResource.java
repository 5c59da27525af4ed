/*
 * Describes one stored rendition of a MediaItem: location, format, quality, pixel size, and text
 * fields for size, duration and timecode. The second constructor copies width, height, format and
 * quality from a DLNA item info.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.dlna.DlnaItemInfo;

public class MediaResource {

	final MediaItem owner;
    
    public String path;
    public String fileName;
    public String format;
    public String quality;
    public int width;
    public int height;
    public String resolution;
    public String sizeText;
    public String duration;
    public String timecode;
    public String url;
    
    public MediaResource(MediaItem owner) {
    	this.owner = owner;
    }

    public MediaResource(MediaItem owner, String path, DlnaItemInfo info) {
    	this.owner = owner;
    	// The path argument is stored in fileName; the path field stays null.
    	this.fileName = path;
    	this.width = info.width;
    	this.height = info.height;
    	this.format = info.format;
    	this.quality = info.quality;
    }

}
