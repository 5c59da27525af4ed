/*
 * Runnable posted to the handler by PositionLoadTask once the preview wait ends; it applies the
 * item at the presenter's current position to the observable fields.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class BindItemRunnable implements Runnable {
	final PositionLoadTask loader;

	BindItemRunnable(PositionLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// The position is read when this runs, not when loading began, so it may point at a
		// different item than the one loaded.
		final ThumbnailItem ti = (ThumbnailItem) loader.browser.items
				.get(loader.browser.position);
		loader.browser.applyItemState(ti);
	}
}
