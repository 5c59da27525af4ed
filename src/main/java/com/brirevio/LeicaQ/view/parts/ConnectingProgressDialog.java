package com.brirevio.LeicaQ.view.parts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Spinner shown while a web page connects. Cancelling it with back tells the callback; a dismiss
 * from code does not.
 */
public class ConnectingProgressDialog extends ProgressDialog {

	DismissListener callback;

	public ConnectingProgressDialog(Context context, int theme) {
		super(context, theme);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null) {
					callback.onDismissed();
				}
			}
		});
	}

	public void setMessageResource(int resId) {
		setMessage(getContext().getString(resId));
	}

	public void setCallback(DismissListener callback) {
		this.callback = callback;
	}
}
