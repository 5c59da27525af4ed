/*
 * Opens or closes the white-balance wheel on a touch-down, only while CameraMenuOptions reports
 * white balance enabled and live view is active. Opening swaps the function area for the grey
 * horizontal wheel area and marks white balance as the only shown wheel in the shared view model.
 * It builds the wheel through setupWhiteBalanceWheel, the same call ModelChangeTask makes when
 * ranges change while this wheel is open. A tap while it is already shown reverses the swap.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

class WhiteBalanceTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    WhiteBalanceTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (CameraMenuOptions.isWhiteBalanceEnabled(this.activity.context) && this.activity.viewModel.isLiveViewActive()) {
            // Only ACTION_DOWN (0) acts, so the rest of the gesture cannot toggle the wheel a
            // second time.
            if (event.getAction() != 0) {
                return false;
            }
            // A second tap closes the wheel: horizontalViewArea becomes INVISIBLE (4) and functionArea VISIBLE (0).
            if (this.activity.viewModel.isWhiteBalanceWheelShown()) {
                this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
                this.activity.functionArea.setVisibility(View.VISIBLE);
                this.activity.viewModel.setWhiteBalanceWheelShown(false);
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
            this.activity.viewModel.setWhiteBalanceWheelShown(true);
            this.activity.viewModel.setPictureModeWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            this.activity.setupWhiteBalanceWheel();
            // Unlike the ISO and exposure listeners, no views are passed here; only the true flag
            // is given, after the wheel has been built.
            this.activity.viewModel.updateWheelPanel(null, null, null, null, true);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
