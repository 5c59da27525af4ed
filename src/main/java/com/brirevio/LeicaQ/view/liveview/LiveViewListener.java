/*
 * Posts each model change to the activity's handler as a ModelChangeTask. It does so only when the
 * state carries EXIF data and the handler, view model, wheel command and camera state all exist;
 * otherwise the change is dropped.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ModelManager;

class LiveViewListener implements ModelUpdateListener {
    final LiveViewCaymanActivity activity;

    LiveViewListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModelChanged(CaptureState state) {
        if (this.activity.handler != null && state != null && state.exifData != null && this.activity.viewModel != null && this.activity.wheelCommand != null && ModelManager.getDeviceHolder().getCameraState() != null) {
            this.activity.handler.post(new ModelChangeTask(this, state));
        }
    }
}
