/*
 * Touch listener that returns true for every event, consuming it so the view's own touch and click
 * handling never runs.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * 사용자 입력을 차단한다.
 */
class TouchBlocker implements View.OnTouchListener {
    final MainBrowserActivity browser;

    TouchBlocker(MainBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
