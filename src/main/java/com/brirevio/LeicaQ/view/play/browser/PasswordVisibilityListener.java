/*
 * Checkbox listener that switches a text field between visible and masked password input.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private final EditText input;

	PasswordVisibilityListener(EditText input) {
		this.input = input;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			input.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			input.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Setting the input type can move the cursor, so it is placed back after the last
		// character.
		input.setSelection(input.getText().length());
	}
}
