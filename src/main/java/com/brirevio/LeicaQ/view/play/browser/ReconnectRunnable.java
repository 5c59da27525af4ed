/*
 * Queued 100 ms after filterFlag(). Outside photo mode and remote share it deletes the camera
 * device's local items; otherwise it opens the camera connect screen with the CausedByDisconnected
 * flag.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.os.Bundle;

class ReconnectRunnable implements Runnable {
    final MainBrowserViewModel viewModel;

    ReconnectRunnable(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        if ((!viewModel.isPhotoMode()) && (!viewModel.remoteShare)) {
            viewModel.deleteCameraDevice();
        } else {
            Bundle data = new Bundle();
            data.putBoolean("CausedByDisconnected", true);
            viewModel.navigateToCameraConnect(data);
        }
    }
}
