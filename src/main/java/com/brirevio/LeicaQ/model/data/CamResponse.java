package com.brirevio.LeicaQ.model.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One reply of the camera's cam.cgi. The body is made of "key=value" lines; the "result" line
 * carries "ok" or an error word such as "err_busy" or "err_reject". A null body (the request
 * failed) gives an empty result.
 */
public class CamResponse {

	protected final Map<String, String> values = new HashMap<String, String>();

	public CamResponse(String body) {
		if (body == null) {
			return;
		}
		for (String line : body.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
	}

	/**
	 * The value of one reply line, or null when the reply has no such line.
	 */
	public String get(String key) {
		return values.get(key);
	}

	public String getResult() {
		String result = values.get("result");
		return result == null ? "" : result;
	}

	public boolean isSucceeded() {
		return getResult().equalsIgnoreCase("ok");
	}

	/**
	 * A positive reply with a qualifier, such as "ok_under_research": the camera took the
	 * request and is still working on it.
	 */
	public boolean isAccepted() {
		return getResult().toLowerCase().startsWith("ok_");
	}
}
