/*
 * Touch listener that returns true for every event, so the view it is set on consumes every touch
 * it receives.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener{

    final OneContentPreviewActivity previewActivity;

    ConsumeTouchListener(OneContentPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
