package com.brirevio.LeicaQ.model.data;

/**
 * Reads the settings reply of the camera: a "result=ok" line, then one line per menu item,
 * "id=value,currentValue,enable|disable".
 */
public class FileListParser {

	/**
	 * Returns null for a missing body or a reply that is not "ok".
	 */
	public FileList parse(String body) {
		if (body == null || !new CamResponse(body).isSucceeded()) {
			return null;
		}
		FileList list = new FileList();
		for (String line : body.split("\n")) {
			int eq = line.indexOf('=');
			if (eq <= 0 || line.startsWith("result=")) {
				continue;
			}
			String[] parts = line.substring(eq + 1).split(",", -1);
			ContentItem item = new ContentItem();
			item.value = parts[0];
			item.currentValue = parts.length > 1 ? parts[1] : parts[0];
			item.enabled = parts.length < 3 || !parts[2].equalsIgnoreCase("disable");
			list.items.put(line.substring(0, eq), item);
		}
		return list;
	}
}
