/*
 * Calls switchToVideoMode on every touch event while live view is active, whether it is a press,
 * move or lift. It returns false, so the touch is never consumed.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.view.MotionEvent;
import android.view.View;

class VideoModeTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    VideoModeTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.viewModel.isLiveViewActive()) {
            this.activity.switchToVideoMode();
        }
        return false;
    }
}
