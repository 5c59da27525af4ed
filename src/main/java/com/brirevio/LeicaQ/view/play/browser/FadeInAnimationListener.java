/*
 * Finishes a fade-in: clears the animation from the controller's entering view, makes it visible,
 * and marks the UI busy only when that view is the bottom panel.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
    final ShareMenuController browser;

    FadeInAnimationListener(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // enteringView is read when the animation ends, not when it started, so it must still
        // point at the animated view.
        this.browser.enteringView.setAnimation(null);
        // 0 is View.VISIBLE.
        this.browser.enteringView.setVisibility(0);
        this.browser.callback.setBusy(this.browser.enteringView.equals(this.browser.bottomPanel));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
