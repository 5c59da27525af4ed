/*
 * Touch listener on the image flipper that separates taps from drags and toggles both menus on a
 * tap. Move and second-finger events set the controller's touching flag, a down event clears it,
 * and an up event with the flag still clear toggles the menus between visible and invisible. While
 * the presenter is in forced-refresh mode, every action listed below is consumed, so the flipper
 * receives none of them.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.R;

class MenuToggleTouchListener implements View.OnTouchListener {

    final OneContentPreviewController controller;

    MenuToggleTouchListener(final OneContentPreviewController owner) {
        this.controller = owner;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Masking with 0xFF drops the pointer index, leaving 0 for down, 1 for up, 2 for move, 3
        // for cancel, 5 for pointer down and 6 for pointer up.
        switch (motionEvent.getAction() & 0xFF) {
            default: {
                break;
            }
            case 0: {
                if (this.controller.model == null || !this.controller.model.isForceRefresh()) {
                    this.controller.touching = false;
                }
                else {
                    return true;
                }
                break;
            }
            case 3: {
                if (this.controller.model != null && this.controller.model.isForceRefresh()) {
                    return true;
                }
                break;
            }
            case 1: {
                if (this.controller.model != null && this.controller.model.isForceRefresh()) {
                    return true;
                }
                // There is no toggle when the activity is null or a drag has happened since the
                // last down event.
                if (this.controller.activity != null && !this.controller.touching) {
                    // The menus count as shown only when both are VISIBLE (0). In that case both
                    // become INVISIBLE (4); otherwise both become VISIBLE.
                    final boolean b = this.controller.activity.findViewById(R.id.top_menu_area).getVisibility() == 0 && this.controller.activity.findViewById(R.id.smart_operation_bottom_menu).getVisibility() == 0;
                    int n;
                    if (b) {
                        n = 4;
                    }
                    else {
                        n = 0;
                    }
                    this.controller.setMenuVisibility(n);
                    break;
                }
                break;
            }
            case 2: {
                if (this.controller.model == null || !this.controller.model.isForceRefresh()) {
                    this.controller.touching = true;
                }
                else {
                    return true;
                }
                break;
            }
            case 5: {
                if (this.controller.model == null || !this.controller.model.isForceRefresh()) {
                    this.controller.touching = true;
                }
                else {
                    return true;
                }
                break;
            }
            case 6: {
                if (this.controller.model != null && this.controller.model.isForceRefresh()) {
                    return true;
                }
                break;
            }
        }
        // Returning false lets the flipper handle the event as well.
        return false;
    }
}
