package com.brirevio.LeicaQ.view.setting;

import android.os.Bundle;

/**
 * Result values that a settings screen hands back to the screen that opened it. CameraInfoResult
 * stores them while a picture upload is handled; the finishing screen copies them into its result.
 */
class SettingStore {

	static final Bundle values = new Bundle();

	static void writeTo(Bundle bundle) {
		bundle.putAll(values);
	}

	/**
	 * Drops the stored values once they were handed on, so the next screen starts empty.
	 */
	static void flush() {
		values.clear();
	}
}
