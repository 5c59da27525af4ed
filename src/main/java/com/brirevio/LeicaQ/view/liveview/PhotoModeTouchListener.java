/*
 * Switches the screen to photo mode on any touch while live view is active. It returns false so
 * the touch is not consumed and normal view handling continues.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.view.MotionEvent;
import android.view.View;

class PhotoModeTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    PhotoModeTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.viewModel.isLiveViewActive()) {
            this.activity.switchToPhotoMode();
        }
        return false;
    }
}
