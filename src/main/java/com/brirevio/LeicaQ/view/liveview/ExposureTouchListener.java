/*
 * Opens or closes the exposure wheel on a touch-down, but only while CameraMenuOptions reports
 * exposure enabled for the activity's context and the view model reports live view active. Opening
 * hides the function area, shows the grey horizontal wheel area, and marks exposure as the only
 * shown wheel. It then navigates to "exposure" and points the wheel panel at the EV view, label
 * and group. The shown flags live in the view model and are shared with the other wheel listeners
 * and with ModelChangeTask, which reads them to pick the wheel to rebuild.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

class ExposureTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    ExposureTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (CameraMenuOptions.isExposureEnabled(this.activity.context) && this.activity.viewModel.isLiveViewActive()) {
            // Only ACTION_DOWN (0) toggles the wheel; the move and up events of the same gesture
            // return here, so one tap cannot open and then close it.
            if (event.getAction() != 0) {
                return false;
            }
            // A second tap closes the wheel: horizontalViewArea becomes INVISIBLE (4) and functionArea VISIBLE (0).
            if (this.activity.viewModel.isExposureWheelShown()) {
                this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
                this.activity.functionArea.setVisibility(View.VISIBLE);
                this.activity.viewModel.setExposureWheelShown(false);
                this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
                return false;
            }
            this.activity.horizontalViewArea.setVisibility(View.VISIBLE);
            this.activity.horizontalViewArea.setBackgroundColor(Color.rgb(233, 233, 233));
            this.activity.functionArea.setVisibility(View.INVISIBLE);
            this.activity.viewModel.setExposureWheelShown(true);
            // Clearing every other flag leaves exposure as the single shown wheel, so
            // ModelChangeTask's if-else chain reaches the exposure branch.
            this.activity.viewModel.setFocalWheelShown(false);
            this.activity.viewModel.setShutterWheelShown(false);
            this.activity.viewModel.setIsoWheelShown(false);
            this.activity.viewModel.setWhiteBalanceWheelShown(false);
            this.activity.viewModel.setPictureModeWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            this.activity.navigateTo("exposure");
            this.activity.viewModel.updateWheelPanel(this.activity.evView, this.activity.evLabel, this.activity.evViewGroup, null, true);
        }
        // Each path returns false, so the touch is not consumed and the view's own touch handling
        // still runs.
        return false;
    }
}
