/*
 * Runnable that calls activity.resolveState(2) and, only for a non-null OptionsMenuToken, closes
 * the options menu and hides the dialogs. Any exception, including a failed cast, is printed.
 */
package com.brirevio.LeicaQ.view.setting;

class OptionsMenuReloader implements Runnable {
	final ImageReceiveActivity activity;
	
	OptionsMenuReloader(ImageReceiveActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			Object tk = activity.resolveState(2);
			OptionsMenuToken token = (tk != null) ? (OptionsMenuToken) tk : null;
			if (token != null) {
				activity.closeOptionsMenu();
				activity.hideDialogs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
