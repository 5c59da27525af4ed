/*
 * Runs on the thread that startSession() starts. With a camera state, it tells the listener the
 * connect has begun, opens the device connection, registers BrowserConnectCallback on the content
 * repository, and then reports the end. Without a state, it only marks the model disconnected.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.core.camera.DeviceConnector;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

class BrowserConnectTask implements Runnable {

    final MainBrowserViewModel viewModel;

    BrowserConnectTask(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null) {
            if (viewModel.listener != null) {
                viewModel.listener.onConnectStart();
            }
            // Connecting and setting the repository listener happen under the shared monitor, so
            // the listener is set only after connect() has returned.
            synchronized (Locks.getMonitor()) {
                DeviceConnector deviceconnector = new DeviceConnector(state.host);
                deviceconnector.connect();
                ServiceFactory.getContentRepository(viewModel.context, state).setListener(new BrowserConnectCallback(this));
            }
            if (viewModel.listener != null) {
                viewModel.listener.onConnectEnd();
            }
        } else {
            viewModel.disconnected = true;
        }
    }
}
