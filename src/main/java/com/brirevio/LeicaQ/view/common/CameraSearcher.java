package com.brirevio.LeicaQ.view.common;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera search on the network the phone has just joined. The caller loops and compares the
 * friendly names with the SSID; a searchKey keeps only the cameras of that name.
 */
public class CameraSearcher {
    private final Context context;

    public CameraSearcher(Context context, Handler handler) {
        this.context = context;
    }

    public List search(String ssid, String searchKey) {
        List<CameraState> found = ServiceFactory.getDeviceService(context, true).searchCameras(false, DlnaWrapper.DEFAULT_SEARCH_MODE);
        List<CameraState> result = new ArrayList<CameraState>();
        if (found != null) {
            for (CameraState state : found) {
                if (searchKey == null || searchKey.equals(state.friendlyName)) {
                    result.add(state);
                }
            }
        }
        return result;
    }
}
