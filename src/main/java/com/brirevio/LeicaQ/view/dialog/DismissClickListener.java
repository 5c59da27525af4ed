package com.brirevio.LeicaQ.view.dialog;

import android.content.DialogInterface;

/**
 * Click handler that only dismisses the dialog whose button was pressed.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
