package com.brirevio.LeicaQ.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.service.NfcCallback;
import com.brirevio.LeicaQ.view.setting.ImageReceiveActivity;

/**
 * Base of the camera connect screen: the image-receive watch of ImageReceiveActivity plus NFC
 * touch support through one NfcSupportViewModel.
 */
public abstract class NfcConnectActivity extends ImageReceiveActivity {

	public Activity activity;
	public NfcSupportViewModel nfcController;
	DeviceSelectionListener deviceSelectionListener;

	/**
	 * The NFC result callback; this screen's own one unless the subclass hands in another.
	 */
	protected NfcCallback createNfcCallback() {
		return new com.brirevio.LeicaQ.application.NfcCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		activity = this;
		nfcController = new NfcSupportViewModel(this, handler, createNfcCallback(), new NfcConnectHandler(this), (byte) 5);
	}

	/**
	 * Makes this screen the one the NFC service reports to, scanning with the given mode.
	 */
	public void setNfcScreen(String screenName, byte scanMode) {
		nfcController.configure(this, handler, createNfcCallback(), new NfcConnectHandler(this), scanMode);
		nfcController.startNfcScan();
	}

	/**
	 * The listener gets the camera that an NFC touch led to.
	 */
	protected void setNfcTouchListener(DeviceSelectionListener listener) {
		deviceSelectionListener = listener;
	}

	void finishConnect() {
		nfcController.cancelNfc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		nfcController.onNewIntent(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = super.onCreateDialog(id);

		switch (id) {
		case 90010:
			dialog = createMessageDialog(R.string.msg_qr_code_invalid);
			break;

		case 90600:
			dialog = createMessageDialog(R.string.msg_qr_code_device_id);
			break;

		case 90014:
			ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage(getString(R.string.cmn_msg_just_a_moment));
			progress.setCancelable(false);
			dialog = progress;
			break;
		}

		return dialog;
	}

	private Dialog createMessageDialog(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.cmn_btn_ok, null);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		nfcController.release();
		super.onDestroy();
	}
}
