/*
 * Clears the stored camera state and the timer and passes code to the callback as the recording
 * mode. It then resets the UI: capture and shutter disallowed, shot limit set to 6 and record time
 * text emptied. Finally it re-checks user capturing.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Resets recording state and clears UI elements.
 */
class RecordingResetTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final int code;

    RecordingResetTask(LiveViewCaymanBaseViewModel viewModel, int code) {
        this.viewModel = viewModel;
        this.code = code;
    }

    @Override
    public void run() {
        ModelManager.getDeviceHolder().setCameraState(null);
        viewModel.clearTimer();

        if (viewModel.callback != null) {
            viewModel.callback.setRecordingMode(code);
        }

        viewModel.captureAllowed.setValue(false);
        viewModel.shutterAllowed.setValue(false);
        viewModel.shotLimit.setValue(6);
        viewModel.recordTimeText.setValue("");
        AppLog.verbose("ElapsedTimeIconView(empty 0)", "empty 0 recording time");
        viewModel.checkUserCapturing();
    }
}
