/*
 * Runnable posted to the activity's handler that flips the bottom operation region between shown
 * and enabled and hidden and disabled, keeping the activity's bottomState in step.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;
import android.widget.LinearLayout;

import com.brirevio.LeicaQ.R;

class BottomRegionToggler implements Runnable {

    final PreviewOperationCallback owner;

    BottomRegionToggler(final PreviewOperationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinearLayout linearLayout = (LinearLayout)this.owner.activity.findViewById(R.id.bottom_operation_region);
        // Only BTN_ON and BTN_OFF toggle, and NONE leaves everything as it is. GONE also gives up
        // the region's layout space.
        if (this.owner.activity.bottomState == BottomMenuState.BTN_ON) {
            linearLayout.setEnabled(false);
            linearLayout.setVisibility(View.GONE);
            this.owner.activity.bottomState = BottomMenuState.BTN_OFF;
        } else if (this.owner.activity.bottomState == BottomMenuState.BTN_OFF) {
            linearLayout.setEnabled(true);
            linearLayout.setVisibility(View.VISIBLE);
            this.owner.activity.bottomState = BottomMenuState.BTN_ON;
        }
    }
}
