/*
 * Toggles the picture-mode wheel on a touch down, but only while the prec-mode option is on and
 * live view is active. Opening shows horizontalViewArea on a light grey background, hides
 * functionArea, and clears the exposure, focal, shutter, ISO, white-balance and program-shift
 * wheel flags. It then marks the picture-mode wheel shown, builds it and refreshes the wheel
 * panel. Closing swaps the two areas back and clears the flag. Every path returns false, so the
 * touch is never consumed.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

class LiveViewModeTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    LiveViewModeTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (CameraMenuOptions.isPrecModeEnabled(this.activity.context) && this.activity.viewModel.isLiveViewActive()) {
            // Only ACTION_DOWN (0) counts, so the move and lift of the same gesture do not toggle
            // the wheel a second time.
            if (event.getAction() != 0) {
                return false;
            }
            // A second tap closes the wheel: horizontalViewArea becomes INVISIBLE (4) and functionArea VISIBLE (0).
            if (this.activity.viewModel.isPictureModeWheelShown()) {
                this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
                this.activity.functionArea.setVisibility(View.VISIBLE);
                this.activity.viewModel.setPictureModeWheelShown(false);
                this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
                return false;
            }
            this.activity.horizontalViewArea.setVisibility(View.VISIBLE);
            this.activity.horizontalViewArea.setBackgroundColor(Color.rgb(233, 233, 233));
            this.activity.functionArea.setVisibility(View.INVISIBLE);
            this.activity.viewModel.setExposureWheelShown(false);
            this.activity.viewModel.setFocalWheelShown(false);
            this.activity.viewModel.setShutterWheelShown(false);
            this.activity.viewModel.setIsoWheelShown(false);
            this.activity.viewModel.setWhiteBalanceWheelShown(false);
            this.activity.viewModel.setPictureModeWheelShown(true);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            this.activity.setupPictureModeWheel();
            this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
        }
        return false;
    }
}
