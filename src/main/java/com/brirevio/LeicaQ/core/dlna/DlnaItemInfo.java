package com.brirevio.LeicaQ.core.dlna;

/**
 * Size and format of one resource of a camera content item, read from the content list.
 */
public class DlnaItemInfo {
	public int width;
	public int height;
	public String format;
	public String quality;
}
