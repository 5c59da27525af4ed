/*
 * Passes image flipper events to the controller's presenter. A selected page becomes the current
 * item and is saved in the bundle under BrowsePositionKey, a stop opens the item, and idle reports
 * dismissal. Page and idle events are ignored while the presenter is in forced-refresh mode.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.parts.FlipListener;

class FlipperListener implements FlipListener {

    final OneContentPreviewController controller;

    FlipperListener(final OneContentPreviewController owner) {
        this.controller = owner;
    }

    @Override
    public void onFlipStarted() {

    }

    @Override
    public void onAutoFlip(final boolean b) {

    }

    @Override
    public void onPageSelected(final int i) {
        if (this.controller.model != null && !this.controller.model.isForceRefresh()) {
            this.controller.model.getBundle().putInt("BrowsePositionKey", i);
            this.controller.model.selectItem(i);
        }
    }

    @Override
    public void onFlipStopped() {
        AppLog.verbose("OneContentPreviewActivity", "onClick");
        // The item is not opened while the flipper is still scrolling.
        if (!this.controller.flipper.isScrolling() && this.controller.model != null) {
            this.controller.model.openItem();
        }
    }

    @Override
    public void onIdle() {
        if (this.controller.model != null && !this.controller.model.isForceRefresh()) {
            this.controller.model.notifyDismissed();
        }
    }
}
