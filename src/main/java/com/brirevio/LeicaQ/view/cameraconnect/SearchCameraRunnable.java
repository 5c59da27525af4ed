/*
 * Background camera search with retries: it posts onRefresh and calls DeviceService.searchCameras
 * until a camera is found, the retries run out or a stop is raised. A name filter, when given,
 * narrows the result to one camera by friendlyName, and the result is posted with a stopped flag.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

class SearchCameraRunnable implements Runnable {
    final CameraConnectController presenter;
    private final boolean flag;
    private final int mode;
    private final String filter;
    private final int maxRetry;

    SearchCameraRunnable(CameraConnectController presenter, boolean flag, int mode, String filter, int maxRetry) {
        this.presenter = presenter;
        this.flag = flag;
        this.mode = mode;
        this.filter = filter;
        this.maxRetry = maxRetry;
    }

    @Override
    public void run() {
        List list = null;
        presenter.post(new SearchStartCallback(this));
        DeviceService api = ServiceFactory.getDeviceService(presenter.context, true);
        int attempts = 0;
        List found = null;
        // Searches once per second until a camera is found, the retries run out or a stop is requested.
        while (!presenter.isStopRequested()) {
            found = api.searchCameras(flag, mode);
            // A stop raised during the search breaks before filtering, so found keeps the
            // unfiltered result.
            if (presenter.isStopRequested()) {
                break;
            }
            // Keeps only the first camera whose friendlyName equals filter; if none matches, found
            // becomes empty and the loop searches again.
            if (filter != null && found != null && found.size() > 0) {
                List<CameraState> filtered = new ArrayList<>();
                for (CameraState state : (List<CameraState>) found) {
                    if (state.friendlyName.equals(filter)) {
                        filtered.add(state);
                        break;
                    }
                }
                found = filtered;
            }
            // With maxRetry 2 this searches three times with two one-second waits between, unless
            // a camera turns up earlier.
            if (found != null && found.size() > 0 || attempts >= maxRetry) {
                break;
            }
            presenter.sleepMillis(1000L);
            attempts++;
        }
        // list is never assigned, so unless searchFinished or hasConnected is true the view
        // receives null.
        List result = presenter.searchFinished || presenter.hasConnected ? found : list;
        boolean stopped = presenter.isStopRequested();
        presenter.post(new SearchResultCallback(this, result, stopped));
    }
}
