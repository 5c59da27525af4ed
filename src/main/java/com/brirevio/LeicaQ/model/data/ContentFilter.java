package com.brirevio.LeicaQ.model.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One node of the camera's settings menu. type is "on_off", "select" or "submenu"; a setting is
 * sent as cam.cgi?mode=group&type=name&value=value, and key is its id in the settings list
 * (FileList). children are the nodes of a submenu, subFilters the choices of a select.
 */
public class ContentFilter {
	public String id;
	public String type;
	public String group;
	public String name;
	public String value;
	public String key;
	public String labelKey;
	public String displayName;
	public ContentHeader header;
	public Collection children = new ArrayList();
	public List<ContentFilter> subFilters = new ArrayList<ContentFilter>();
}
