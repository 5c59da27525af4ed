/*
 * Opens or closes the shutter-speed wheel on a touch-down, or the program-shift wheel when program
 * AE is selected. It records which command the wheel serves in the activity's wheelCommand. It
 * then swaps the function area for the grey horizontal wheel area and builds the wheel from the
 * activity's cached shutter range. A tap while the shutter or program-shift wheel is shown closes
 * it instead. ModelChangeTask later reuses wheelCommand and the shown flags to rebuild the same
 * wheel when the ranges change.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

class ShutterSpeedTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    ShutterSpeedTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Program AE takes precedence: it sets wheelCommand without checking isShutterSpeedEnabled
        // or isLiveViewActive.
        if (CameraMenuOptions.isProgramAeSelected(this.activity.context)) {
            // wheelCommand is set before the action check, so move and up events also overwrite
            // it.
            this.activity.wheelCommand = "program_shift";
        } else if (!CameraMenuOptions.isShutterSpeedEnabled(this.activity.context) || !this.activity.viewModel.isLiveViewActive()) {
            // Outside program AE, a disabled shutter speed or inactive live view leaves
            // wheelCommand untouched and does nothing.
            return false;
        } else {
            this.activity.wheelCommand = "shtrspeed";
        }
        // Only react to ACTION_DOWN
        if (event.getAction() != 0) {
            return false;
        }
        // A second tap closes whichever wheel is open. 4 makes horizontalViewArea INVISIBLE and 0 shows
        // functionArea.
        if (this.activity.viewModel.isShutterWheelShown() || this.activity.viewModel.isProgramShiftWheelShown()) {
            // Because the program-shift flag is tested too, this tap also closes a program-shift
            // wheel opened from the aperture control.
            this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
            this.activity.functionArea.setVisibility(View.VISIBLE);
            this.activity.viewModel.setShutterWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
            return false;
        }
        this.activity.horizontalViewArea.setVisibility(View.VISIBLE);
        this.activity.horizontalViewArea.setBackgroundColor(Color.rgb(233, 233, 233));
        this.activity.functionArea.setVisibility(View.INVISIBLE);
        this.activity.viewModel.setFocalWheelShown(false);
        this.activity.viewModel.setIsoWheelShown(false);
        this.activity.viewModel.setWhiteBalanceWheelShown(false);
        this.activity.viewModel.setExposureWheelShown(false);
        this.activity.viewModel.setPictureModeWheelShown(false);
        // The panel points at the shutter views in both the program-shift and shutter cases,
        // before the branch below decides which wheel is built.
        this.activity.viewModel.updateWheelPanel(this.activity.ssView, this.activity.ssLabel, this.activity.ssViewGroup, null, true);
        if (this.activity.wheelCommand.equalsIgnoreCase("program_shift")) {
            // The program wheel needs no range arguments; the shutter flag stays false so
            // ModelChangeTask takes its program-shift branch.
            this.activity.setupProgramWheel();
            this.activity.viewModel.setShutterWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(true);
            return false;
        }
        // shutterSpeedMin, shutterSpeedMax and shutterSpeedIndex hold the shutter min, max and index from the last
        // model change. The cast keeps the low 16 bits, so 70000 becomes 4464.
        this.activity.setupFocalOrShutterWheel(this.activity.wheelCommand, this.activity.shutterSpeedMin, this.activity.shutterSpeedMax, (short) ((int) this.activity.shutterSpeedIndex), this.activity.pendingFlag);
        // The flags are set after setup, so ModelChangeTask sees the shutter wheel as open and
        // rebuilds it with new limits on the next range change.
        this.activity.viewModel.setShutterWheelShown(true);
        this.activity.viewModel.setProgramShiftWheelShown(false);
        return false;
    }
}
