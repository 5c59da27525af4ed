/*
 * Viewport listener that posts a ProgressUpdateTask on any region change, unless the activity is
 * finishing or its callback handler is null. The region coordinates are ignored.
 */
package com.brirevio.LeicaQ.view.smartoperation;

import com.brirevio.LeicaQ.view.parts.ViewportListener;

class ContentPlayerProgressListener implements ViewportListener {
	final ContentPlayerActivity activity;
	ContentPlayerProgressListener(ContentPlayerActivity receiver) {
		activity = receiver;
	}
	@Override
	public void onRegionChanged(int left, int top, int right, int bottom) {
		if ((!activity.isFinishing()) && (activity.callback != null)) {
			activity.callback.post(new ProgressUpdateTask(this));
		}
	}
}
