package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;

/**
 * Toggles the aperture wheel, or the program shift wheel when program AE is selected.
 */
class FocalTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    FocalTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Program AE takes precedence and skips the aperture and live view checks.
        if (CameraMenuOptions.isProgramAeSelected(this.activity.context)) {
            // wheelCommand is set before the action check, so move and up events also overwrite
            // it.
            this.activity.wheelCommand = "program_shift";
        } else if (!CameraMenuOptions.isApertureEnabled(this.activity.context) || !this.activity.viewModel.isLiveViewActive()) {
            return false;
        } else {
            this.activity.wheelCommand = "focal";
        }
        // Only react to ACTION_DOWN
        if (event.getAction() != 0) {
            return false;
        }
        // A second tap closes whichever wheel is open. 4 makes horizontalViewArea INVISIBLE, which keeps its
        // space, and 0 shows functionArea.
        if (this.activity.viewModel.isFocalWheelShown() || this.activity.viewModel.isProgramShiftWheelShown()) {
            this.activity.horizontalViewArea.setVisibility(View.INVISIBLE);
            this.activity.functionArea.setVisibility(View.VISIBLE);
            this.activity.viewModel.setFocalWheelShown(false);
            this.activity.viewModel.setProgramShiftWheelShown(false);
            this.activity.viewModel.updateWheelPanel(null, null, null, null, false);
            return false;
        }
        this.activity.horizontalViewArea.setVisibility(View.VISIBLE);
        this.activity.horizontalViewArea.setBackgroundColor(Color.rgb(233, 233, 233));
        this.activity.functionArea.setVisibility(View.INVISIBLE);
        // Clearing the other flags keeps only one wheel marked open.
        this.activity.viewModel.setShutterWheelShown(false);
        this.activity.viewModel.setIsoWheelShown(false);
        this.activity.viewModel.setWhiteBalanceWheelShown(false);
        this.activity.viewModel.setExposureWheelShown(false);
        this.activity.viewModel.setPictureModeWheelShown(false);
        this.activity.viewModel.updateWheelPanel(this.activity.focalView, this.activity.focalLabel, this.activity.focalViewGroup, null, true);
        if (this.activity.wheelCommand.equalsIgnoreCase("program_shift")) {
            this.activity.setupProgramWheel();
            this.activity.viewModel.setProgramShiftWheelShown(true);
            this.activity.viewModel.setFocalWheelShown(false);
            return false;
        }
        // apertureMin, apertureMax and apertureIndex hold the aperture min, max and index from the last
        // model change. The cast keeps only the low 16 bits, so 70000 becomes 4464.
        this.activity.setupFocalOrShutterWheel(this.activity.wheelCommand, this.activity.apertureMin, this.activity.apertureMax, (short) ((int) this.activity.apertureIndex), this.activity.pendingFlag);
        this.activity.viewModel.setFocalWheelShown(true);
        this.activity.viewModel.setProgramShiftWheelShown(false);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
