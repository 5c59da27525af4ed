/*
 * Stores a selected mode on the activity and opens live view with false. A cancelled choice leaves
 * both unchanged.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.control.ModeListener;

class TvEventListener implements ModeListener {
    final MainBrowserActivity activity;

    TvEventListener(MainBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(int newMode) {
        // The mode is stored before openLiveView runs, so it is already set when live view opens.
        this.activity.liveViewMode = newMode;
        this.activity.openLiveView(false);
    }

    @Override
    public void onModeCancelled() {
    }
}
