package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.view.parts.DismissListener;

/**
 * Callback implement for finishing the activity after dismiss.
 */
class DismissFinishCallback implements DismissListener {

	final NetworkConnectionActivity host;

	/**
	 * Create with host
	 * 
	 * @param host
	 *            Reference to host activity
	 */
	DismissFinishCallback(NetworkConnectionActivity host) {
		this.host = host;
	}

	@Override
	public void onDismissed() {
		// The dialog is dismissed and the field cleared before finishing, so a repeated call does
		// not dismiss it again.
		if (host.progressDialog != null) {
			host.progressDialog.dismiss();
			host.progressDialog = null;
		}
		host.finish();
	}
}
