/*
 * Runnable that tells the presenter's callback, when one is set, the status "assert".
 */
package com.brirevio.LeicaQ.view.play.browser;

class AssertNotifyRunnable implements Runnable {
	final ContentBrowserPresenter b;

	AssertNotifyRunnable(ContentBrowserPresenter b) {
		this.b = b;
	}

	@Override
	public void run() {
		if (b.callback != null)
			b.callback.onStatusChanged("assert");
	}

}
