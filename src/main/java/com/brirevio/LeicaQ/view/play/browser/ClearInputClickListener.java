/*
 * Click handler that resets an input dialog: it empties the text field, unchecks the checkbox and
 * dismisses the dialog with the given id.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
	private final EditText input;
	private final CheckBox checkBox;
	private final Activity activity;
	private final int dialogId;

	ClearInputClickListener(EditText input, CheckBox checkBox,
			Activity activity, int dialogId) {
		this.input = input;
		this.checkBox = checkBox;
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(View v) {
		input.getEditableText().clear();
		// setChecked(false) also fires any OnCheckedChangeListener set on the checkbox.
		checkBox.setChecked(false);
		activity.dismissDialog(dialogId);
	}
}
