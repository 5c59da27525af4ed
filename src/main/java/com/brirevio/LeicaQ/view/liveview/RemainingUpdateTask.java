/*
 * Refreshes the recording screen from view model state in one pass. It updates an optional
 * remain-zero toast, the shot limit, the elapsed timer, the time or remaining-images text, and the
 * capture and shutter flags. The constructor arguments choose branches; everything else is read at
 * run time. Any exception is caught and printed, so updates made before it stay in place.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.widget.Toast;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

/**
 * Updates the remaining count, elapsed timer and capture state.
 */
class RemainingUpdateTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final boolean showRemainZeroToast;
    private final boolean endRecording;
    private final long timeLimit;
    private final int mode;

    RemainingUpdateTask(LiveViewCaymanBaseViewModel viewModel, boolean showRemainZeroToast, boolean endRecording, long timeLimit, int mode) {
        this.viewModel = viewModel;
        this.showRemainZeroToast = showRemainZeroToast;
        this.endRecording = endRecording;
        this.timeLimit = timeLimit;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            boolean z = true;
            // Display the zero-remaining toast
            if (showRemainZeroToast) {
                String str = viewModel.context.getString(R.string.cmn_msg_remain_zero);
                // Duration 1 is Toast.LENGTH_LONG, and gravity 17 below is Gravity.CENTER, so the
                // toast is centred with no offset.
                Toast toast = Toast.makeText(viewModel.context, R.string.cmn_msg_remain_zero, 1);
                if (toast != null && str.length() > 0) {
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
            }
            viewModel.shotLimit.setValue(viewModel.shotLimitValue);

            // Start the elapsed timer, or stop and reset it
            if (endRecording && viewModel.recording) {
                if (viewModel.elapsedTimer == null) {
                    if (timeLimit == 0L) {
                        viewModel.startTimer(timeLimit, mode);
                    } else if (timeLimit >= 1L) {
                        viewModel.elapsedTimer = new ElapsedTimerHandler(viewModel);
                        viewModel.elapsedTimer.start(timeLimit, mode);
                    }
                }
            } else {
                // On this path any timer is stopped, reset and dropped before startTimer is called
                // with 0.
                if (viewModel.elapsedTimer != null) {
                    viewModel.elapsedTimer.stop();
                    viewModel.elapsedTimer.reset();
                    viewModel.elapsedTimer = null;
                }
                viewModel.startTimer(0L, mode);
            }

            // Update recording time or remaining image count text
            if (viewModel.displayMode == 1) {
                // In display mode 1 the text is rebuilt only when neither recording nor ending
                // recording; otherwise the current text stays.
                if (!endRecording && !viewModel.recording) {
                    String timeText = viewModel.buildTimeText(mode);
                    viewModel.recordTimeText.setValue(timeText);
                }
            } else {
                // Remaining image count, shortened to thousands with "K"
                String remainText = "";
                // A negative count leaves the text empty. Integer division truncates, so 1999
                // shows as 1K and 25000 as 25K. Counts up to 999 appear exactly, each followed by
                // the remain-images suffix.
                if (viewModel.remainImages >= 0) {
                    if (viewModel.remainImages >= 1000) {
                        int kilos = viewModel.remainImages / 1000;
                        remainText = Integer.toString(kilos) + "K";
                    } else {
                        remainText = Integer.toString(viewModel.remainImages);
                    }
                    remainText = remainText + viewModel.context.getString(R.string.rec_remain_images);
                }
                viewModel.recordTimeText.setValue(remainText);
            }

            // Update capture enabled state based on mode and focus lock
            DeviceService deviceService = ServiceFactory.getDeviceService(viewModel.context, false);
            if (deviceService != null) {
                CamEvent camEvent = deviceService.getLastEvent();

                // While burstState is 1, captureAllowed is left untouched. Bulb states 1, 2 and 4,
                // and bulb in burst mode, allow capture outright. Video recording and bulb state 3
                // need an enabled, non-busy shutter. All other cases also need recording not to be
                // stopping.
                if (viewModel.burstState != 1) {
                    if (viewModel.isVideoRecording()) {
                        viewModel.captureAllowed.setValue(viewModel.shutterEnabled && !viewModel.isBusy());
                    } else if (viewModel.isBulb() && viewModel.exposureState == 3) {
                        viewModel.captureAllowed.setValue(viewModel.shutterEnabled && !viewModel.isBusy());
                    } else if (viewModel.isBulb() && (viewModel.exposureState == 1 || viewModel.exposureState == 2 || viewModel.exposureState == 4)) {
                        viewModel.captureAllowed.setValue(true);
                    } else if (viewModel.isBulb() && viewModel.isBurstMode()) {
                        viewModel.captureAllowed.setValue(true);
                    } else {
                        viewModel.captureAllowed.setValue(viewModel.shutterEnabled && !viewModel.isBusy() && !viewModel.recordStopping);
                    }
                }

                if (viewModel.eventApplied) {
                    viewModel.eventApplied = false;
                }

                // A null last event leaves shutterAllowed unchanged. An event with the shutter
                // disabled forces it false; otherwise it follows videoButtonEnabled.
                if (camEvent != null) {
                    if (!camEvent.isShutterEnabled()) {
                        viewModel.shutterAllowed.setValue(false);
                    } else {
                        viewModel.shutterAllowed.setValue(viewModel.videoButtonEnabled);
                    }
                }

                // The flag is cleared after refreshContent, so later runs skip the refresh until
                // the flag is set again.
                if (viewModel.selfTimerChanged) {
                    viewModel.refreshContent();
                    viewModel.selfTimerChanged = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
