/*
 * Keeps the camera session alive while device watching is paused. startKeepAlive runs this
 * object's run on a separate worker thread. That loop sends a keep-alive every half second under
 * the shared model monitor. It stops when stopKeepAlive sets the flag and joins the worker, or
 * when the camera returns no event. Device watching is paused before the loop and restarted after
 * it.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * KeepAlive中のスレッド
 *
 */
public class KeepAliveThread extends Thread {
    final LiveViewCaymanBaseViewModel viewModel;

    /**
     * Set by stopKeepAlive and polled by the worker loop once per pass.
     */
    private boolean stopRequested;
    private Thread worker;

    protected KeepAliveThread(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * KeepAlive Start
     */
    public void startKeepAlive() {
        stopRequested = false;
        // This object is passed as the Runnable of a new Thread; the KeepAliveThread itself is not
        // started here.
        worker = new Thread(this);
        worker.start();
    }

    /**
     * KeepAlive Stop
     */
    public void stopKeepAlive() {
        stopRequested = true;
        if (worker != null) {
            try {
                // Blocks the caller until the loop sees the flag, which can take up to the 500 ms
                // sleep plus one keep-alive round trip.
                worker.join();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        worker = null;
        // The flag is reset so a later startKeepAlive can loop again.
        stopRequested = false;
    }

    @Override
    public void run() {
        CameraState model = ModelManager.getDeviceHolder().getCameraState();
        if(model == null){
            // With no camera state, the worker exits before pausing device watching, so nothing
            // needs restarting.
            return;
        }
        CamSession session = new CamSession(model.host);
        DeviceService deviceService = ServiceFactory.getDeviceService(viewModel.context, false);

        if (deviceService != null) {
            deviceService.pauseDeviceWatch(true, true);
            AppLog.info("LiveViewCaymanBaseViewModel_B", "KeepAlive[PauseDeviceWatch]");
        }
        while (!stopRequested) {
            try {
                Thread.sleep(500);
                // Holding Locks.getMonitor serializes each keep-alive with other code that takes
                // the same monitor.
                synchronized (Locks.getMonitor()) {

                    CamEvent event = session.sendKeepAlive(5);
                    AppLog.info("LiveViewCaymanBaseViewModel_B", "KeepAlive[]");
                    // A null event ends the loop early, after which device watching is still
                    // restarted.
                    if (event == null) {
                        AppLog.info("LiveViewCaymanBaseViewModel_B", "KeepAlive[error]");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (deviceService != null) {
            deviceService.startDeviceWatch(true, true);
            AppLog.info("LiveViewCaymanBaseViewModel_B", "KeepAlive[StartDeviceWatch]");
        }
    }
}
