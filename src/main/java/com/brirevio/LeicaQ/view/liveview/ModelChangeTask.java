/*
 * Runs when a new CaptureState arrives and keeps the activity's cached shutter and aperture data
 * in step with it. If any of the four range limits differ from the cached ones, it applies the new
 * exposure settings and rebuilds whichever wheel the view model marks as shown. It then always
 * overwrites the cache, which the touch listeners read when they next open a wheel.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.CaptureState;

class ModelChangeTask implements Runnable {
    final LiveViewListener listener;

    private final CaptureState state;

    ModelChangeTask(LiveViewListener listener, CaptureState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        // Only the min and max of each range are compared, not the indices. For example, if only
        // the aperture index moves from 5 to 6, no wheel is rebuilt, but the cache below still
        // records 6 for the next tap.
        if (!(this.listener.activity.shutterSpeedMin == this.state.exifData.getShutterSpeedMin() && this.listener.activity.shutterSpeedMax == this.state.exifData.getShutterSpeedMax() && this.listener.activity.apertureMin == this.state.exifData.getApertureMin() && this.listener.activity.apertureMax == this.state.exifData.getApertureMax())) {
            this.listener.activity.applyExposureSettings(this.state);
            // The chain stops at the first shown flag, so at most one wheel is rebuilt; the
            // listeners keep only one flag set at a time.
            if (this.listener.activity.viewModel.isProgramShiftWheelShown()) {
                this.listener.activity.setupProgramWheel();
            } else if (this.listener.activity.viewModel.isShutterWheelShown()) {
                // wheelCommand is the value the last shutter or focal touch stored, so the rebuilt
                // wheel keeps the command it was opened with.
                this.listener.activity.setupFocalOrShutterWheel(this.listener.activity.wheelCommand, this.state.exifData.getShutterSpeedMin(), this.state.exifData.getShutterSpeedMax(), this.state.exifData.getShutterSpeedIndex(), this.state.info.pendingFlag.booleanValue());
            } else if (this.listener.activity.viewModel.isFocalWheelShown()) {
                this.listener.activity.setupFocalOrShutterWheel(this.listener.activity.wheelCommand, this.state.exifData.getApertureMin(), this.state.exifData.getApertureMax(), this.state.exifData.getApertureIndex(), this.state.info.pendingFlag.booleanValue());
            } else if (this.listener.activity.viewModel.isPictureModeWheelShown()) {
                this.listener.activity.setupPictureModeWheel();
            } else if (this.listener.activity.viewModel.isExposureWheelShown()) {
                this.listener.activity.navigateTo("exposure");
            } else if (this.listener.activity.viewModel.isWhiteBalanceWheelShown()) {
                this.listener.activity.setupWhiteBalanceWheel();
            } else if (this.listener.activity.viewModel.isIsoWheelShown()) {
                this.listener.activity.navigateTo("iso");
            }
        }
        // These stores run whether or not anything changed, so the next comparison is against this
        // state.
        this.listener.activity.shutterSpeedMin = this.state.exifData.getShutterSpeedMin();
        this.listener.activity.shutterSpeedMax = this.state.exifData.getShutterSpeedMax();
        this.listener.activity.apertureMin = this.state.exifData.getApertureMin();
        this.listener.activity.apertureMax = this.state.exifData.getApertureMax();
        // apertureIndex holds the aperture index and shutterSpeedIndex the shutter index. The touch
        // listeners read them as such.
        this.listener.activity.apertureIndex = this.state.exifData.getApertureIndex();
        this.listener.activity.shutterSpeedIndex = this.state.exifData.getShutterSpeedIndex();
        this.listener.activity.pendingFlag = this.state.info.pendingFlag;
    }
}
