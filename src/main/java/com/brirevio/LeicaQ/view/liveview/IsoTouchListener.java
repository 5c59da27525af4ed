/*
 * Opens or closes the ISO wheel on a touch-down, only while CameraMenuOptions reports sensitivity
 * enabled and live view is active. It follows the same pattern as the exposure listener: it swaps
 * the function area for the grey horizontal wheel area and marks ISO as the only shown wheel in
 * the shared view model. It points the wheel panel at the ISO view, label and group and navigates
 * to "iso". A tap while ISO is already shown reverses the swap instead.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

class IsoTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    IsoTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (CameraMenuOptions.isSensitivityEnabled(this.activity.context) && this.activity.viewModel.isLiveViewActive()) {
            // Other actions of the gesture return early, so a single tap toggles the wheel only
            // once.
            if (event.getAction() != 0) {
                return false;
            }
            // A second tap closes the wheel: horizontalViewArea becomes INVISIBLE (4) and functionArea VISIBLE (0).
            if (this.activity.viewModel.isIsoWheelShown()) {
                this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
                this.activity.functionArea.setVisibility(View.VISIBLE);
                this.activity.viewModel.setIsoWheelShown(false);
                this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
                return false;
            }
            this.activity.horizontalViewArea.setVisibility(View.VISIBLE);
            this.activity.horizontalViewArea.setBackgroundColor(Color.rgb(233, 233, 233));
            this.activity.functionArea.setVisibility(View.INVISIBLE);
            this.activity.viewModel.setIsoWheelShown(true);
            this.activity.viewModel.setFocalWheelShown(false);
            this.activity.viewModel.setShutterWheelShown(false);
            this.activity.viewModel.setWhiteBalanceWheelShown(false);
            this.activity.viewModel.setExposureWheelShown(false);
            this.activity.viewModel.setPictureModeWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            // Here the panel is set to the ISO views before navigating to "iso";
            // ExposureTouchListener does the same two steps in the reverse order.
            this.activity.viewModel.updateWheelPanel(this.activity.isoView, this.activity.isoLabel, this.activity.isoViewGroup, null, true);
            this.activity.navigateTo("iso");
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
