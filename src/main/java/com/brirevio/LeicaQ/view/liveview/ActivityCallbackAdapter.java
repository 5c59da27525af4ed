/*
 * Forwards mode events to the live-view activity: a cancelled mode opens the browser, and a
 * selected mode index is ignored.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.view.control.ModeListener;

class ActivityCallbackAdapter implements ModeListener {
    final LiveViewCaymanBaseActivity activity;

    ActivityCallbackAdapter(LiveViewCaymanBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeCancelled() {
        this.activity.openBrowser();
    }

    @Override
    public void onModeSelected(int i) {
    }
}
