package com.brirevio.LeicaQ.view.setting;

/**
 * Where the app goes after a picture upload or a camera change was handled on a settings screen.
 * The choice waits in SettingStore until the finishing screen writes it into its result.
 */
class CameraInfoResult {

	/** An upload finished and the receive check is asked: no destination yet. */
	static void prepareOptions() {
		SettingStore.values.remove("MoveToOtherKey");
	}

	/** The user chose to see the received pictures. */
	static void finishOptions() {
		SettingStore.values.putString("MoveToOtherKey", "Browser");
	}

	/** The camera's content service went away: back to the connect screen. */
	static void finishWarning() {
		SettingStore.values.putString("MoveToOtherKey", "Home");
	}

	/** The camera left the settings: back to live view. */
	static void finishError() {
		SettingStore.values.putString("MoveToOtherKey", "LiveView");
	}
}
