/*
 * Runnable posted by handleEvent that tells the presenter's callback, when set, the status "high".
 */
package com.brirevio.LeicaQ.view.play.browser;

class HighTempNotifyRunnable implements Runnable {
	final ContentBrowserPresenter browser;

	HighTempNotifyRunnable(ContentBrowserPresenter b) {
		this.browser = b;
	}

	@Override
	public void run() {
		if (browser.callback != null)
			browser.callback.onStatusChanged("high");
	}

}
