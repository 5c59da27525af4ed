/*
 * Dialog click handler with an empty body, for a button that needs no extra action.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
