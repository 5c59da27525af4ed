package com.brirevio.LeicaQ.view.parts;

/**
 * Told when the user cancels a ConnectingProgressDialog.
 */
public interface DismissListener {

	void onDismissed();
}
