/*
 * Builds a new CamCommander for the host in the given camera state and fetches the camera info.
 * Only the lv_mode entry is stored, into viewModel.cameraInfo, replacing the previous value. The
 * view model's own commander is not used here.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;

/**
 * Queries a camera commander built from the camera state and stores the result.
 */
class ModeUpdateTask implements Runnable {
    final LiveViewCaymanBaseViewModel viewModel;
    private final CameraState cameraInfo;

    ModeUpdateTask(LiveViewCaymanBaseViewModel viewModel, CameraState cameraInfo) {
        this.viewModel = viewModel;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void run() {
        CamCommander camCommander = new CamCommander(cameraInfo.host);
        viewModel.cameraInfo = camCommander.fetchCameraInfo().get("lv_mode");
    }
}
