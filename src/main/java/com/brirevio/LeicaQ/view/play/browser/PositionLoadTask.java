/*
 * Background task started by showCurrentItem: it polls every 100 ms until the current item's
 * preview loads, then posts BindItemRunnable to the handler.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class PositionLoadTask implements Runnable {
	final ContentBrowserPresenter browser;

	PositionLoadTask(ContentBrowserPresenter b) {
		this.browser = b;
	}

	@Override
	public void run() {
		final ThumbnailItem it = (ThumbnailItem) browser.items
				.get(browser.position);
		// An item without a model item binds at once; otherwise the loop has no time limit and
		// ends only when loadPreview returns non-null.
		if (it.getItem() != null) {
			while (it.loadPreview() == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (browser.handler != null)
			browser.handler.post(new BindItemRunnable(this));
	}
}
