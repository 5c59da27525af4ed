/*
 * Flipper update posted by the controller's refreshContents, so the item list and clamped position
 * are applied on the handler's thread rather than the caller's.
 */
package com.brirevio.LeicaQ.view.play.browser;

import java.util.ArrayList;

class FlipperUpdateRunnable implements Runnable {
    private final ArrayList items;
    private final int position;

    final OneContentPreviewController controller;

    FlipperUpdateRunnable(final OneContentPreviewController owner, final ArrayList list, final int n) {
        this.controller = owner;
        this.items = list;
        this.position = n;
    }

    @Override
    public void run() {
        this.controller.flipper.setItems((ArrayList)this.items, this.position);
    }
}
