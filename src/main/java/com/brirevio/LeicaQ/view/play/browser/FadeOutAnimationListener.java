/*
 * Finishes a fade-out by clearing the animation from the controller's leaving view and hiding it.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final ShareMenuController browser;

    FadeOutAnimationListener(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // leavingView is read at end time, so it must not be reassigned before this fires.
        this.browser.leavingView.setAnimation(null);
        // 8 is View.GONE, so the view also gives up its layout space.
        this.browser.leavingView.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
