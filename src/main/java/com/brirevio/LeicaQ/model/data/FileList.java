package com.brirevio.LeicaQ.model.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera's current settings, by menu item id.
 */
public class FileList {
	public Map<String, ContentItem> items = new HashMap<String, ContentItem>();
}
