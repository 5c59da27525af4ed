package com.brirevio.LeicaQ.model.data;

/**
 * The camera state read by a state poll (cam.cgi?mode=getstate). Besides "result" the reply has
 * one line per state value: state (connected / noconnect / error), temperature (normal / high /
 * assert), mode (rec / play), rec (on / off), elapsed (microseconds), remaincapacity (shots),
 * remainrectime (seconds), lens, focuslock, selftimer, shutter and video (enable / disable),
 * busy, battery, sd (set / none), count, index, loading and eventtype. A poll that got no reply
 * has an empty result and is not valid.
 */
public class CamEvent extends CamResponse {

	public CamEvent(String body) {
		super(body);
	}

	private String text(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	private int number(String key) {
		try {
			return Integer.parseInt(text(key));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public boolean isConnected() {
		return getConnectionState().equalsIgnoreCase("connected");
	}

	public String getConnectionState() {
		return text("state");
	}

	public String getTemperature() {
		return text("temperature");
	}

	public boolean isReady() {
		return text("mode").equalsIgnoreCase("rec");
	}

	public boolean isBusy() {
		return text("busy").equalsIgnoreCase("on");
	}

	public boolean isCapturing() {
		return text("rec").equalsIgnoreCase("on");
	}

	public long getElapsedTime() {
		try {
			return Long.parseLong(text("elapsed"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getRemainingShots() {
		return number("remaincapacity");
	}

	public int getRemainingTime() {
		return number("remainrectime");
	}

	public String getLensState() {
		return text("lens");
	}

	public boolean isFocusLocked() {
		return text("focuslock").equalsIgnoreCase("on");
	}

	public boolean isSelfTimer() {
		return text("selftimer").equalsIgnoreCase("on");
	}

	public boolean isShutterEnabled() {
		return text("shutter").equalsIgnoreCase("enable");
	}

	public boolean isVideoEnabled() {
		return text("video").equalsIgnoreCase("enable");
	}

	public boolean isCritical() {
		return text("battery").equalsIgnoreCase("critical");
	}

	/**
	 * True while the camera holds a card, so its contents can be browsed.
	 */
	public boolean isAvailable() {
		return text("sd").equalsIgnoreCase("set");
	}

	public int getEventType() {
		return number("eventtype");
	}

	public int getCount() {
		return number("count");
	}

	public int getIndex() {
		return number("index");
	}

	public int getLoadingCode() {
		return number("loading");
	}

	/**
	 * A valid event of a connected camera.
	 */
	public static boolean isValid(CamEvent event) {
		return event != null && event.isSucceeded() && event.isConnected();
	}

	/**
	 * The error word of an event that is not valid: "disconnect" when the camera did not answer or
	 * reports no connection, else the camera's result (for example "err_temperature").
	 */
	public static String getEventName(CamEvent event) {
		if (event == null || event.getResult().length() == 0 || event.isSucceeded()) {
			return "disconnect";
		}
		return event.getResult();
	}

	/**
	 * 1 for a lost connection, 2 for overheating, 3 for any other camera error.
	 */
	public static int getErrorCode(CamEvent event) {
		String name = getEventName(event);
		if (name.equalsIgnoreCase("disconnect")) {
			return 1;
		}
		if (name.equalsIgnoreCase("err_temperature")) {
			return 2;
		}
		return 3;
	}
}
