/*
 * Stores the tapped choice index in the static BrowserDialogs.selectedNetworkIndex, which
 * NetworkChoiceListener later reads.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class ChoiceSelectListener implements DialogInterface.OnClickListener {
	ChoiceSelectListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BrowserDialogs.selectedNetworkIndex = which;
	}
}
