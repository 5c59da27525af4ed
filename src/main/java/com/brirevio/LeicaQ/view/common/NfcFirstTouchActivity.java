package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brirevio.LeicaQ.R;

/**
 * Shown after the first NFC touch of a camera: asks for the second touch. OK returns RESULT_OK,
 * back RESULT_CANCELED, to request 14.
 */
public class NfcFirstTouchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc_first_touch);
	}

	public void onOkClick(View view) {
		setResult(RESULT_OK);
		finish();
	}
}
