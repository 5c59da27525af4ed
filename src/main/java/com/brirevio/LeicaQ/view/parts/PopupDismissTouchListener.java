/*
 * Touch interceptor installed by BasePopupWindow: a touch outside the popup dismisses the owning
 * popup and consumes the event, and every other event returns false so normal handling continues.
 */
package com.brirevio.LeicaQ.view.parts;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final BasePopupWindow popupWindowHolder;

    PopupDismissTouchListener(BasePopupWindow popupWindowHolder) {
        this.popupWindowHolder = popupWindowHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindowHolder.popupWindow.dismiss();
            return true;
        }

        return false;
    }
}
