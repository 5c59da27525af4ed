/*
 * Opens the browser only while no dialog is pending. The first touch sets activity.dialogPending
 * and calls OnClickBrowser; later touches only log while the flag stays set. Any touch action
 * counts, not just a press. If the activity is finishing afterwards, the play tab is highlighted.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.util.AppLog;

class PlayModeTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    PlayModeTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.dialogPending) {
            AppLog.info("PlayButton", "Running......");
        } else {
            this.activity.dialogPending = true;
            this.activity.OnClickBrowser(null);
            if (this.activity.isFinishing()) {
                this.activity.highlightTab(this.activity.playTab);
            }
        }
        return false;
    }
}
