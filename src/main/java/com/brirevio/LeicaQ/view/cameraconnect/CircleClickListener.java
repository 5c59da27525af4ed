/*
 * Animation callback built for one pager position; when the circle's animation ends, it reports
 * that position to the adapter's page select listener.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.view.parts.AnimationCallback;

class CircleClickListener implements AnimationCallback {
	final CirclePagerAdapter adapter;
	private final int position;
	CircleClickListener(CirclePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onAnimationEnd() {
		this.adapter.listener.onPageSelected(this.position);
	}
}
