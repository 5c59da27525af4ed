package com.brirevio.LeicaQ.model.util;

import com.brirevio.LeicaQ.model.CameraState;

import java.util.List;

public class ConnectionHelper {

    public ConnectionHelper() {
    }

    /**
     * 0 means connected. 1 covers both a null state and a disconnected one.
     */
    public static int getStatusCode(CameraState cameraState) {
        return cameraState != null && cameraState.isConnected() ? 0 : 1;
    }

    /**
     * Returns an empty string when the state, parser, property map or key is missing.
     */
    public static String getExtra(CameraState cameraState, String key) {
        String value = "";
        if (cameraState != null && cameraState.frameParser != null
                && cameraState.frameParser.properties != null && cameraState.frameParser.properties.containsKey(key)) {
            value = (String) cameraState.frameParser.properties.get(key);
        }
        return value;
    }

    /**
     * Unlike the other helpers, this does not accept a null state. It returns null only when there
     * is no parser.
     */
    public static List getDevices(CameraState cameraState) {
        return cameraState.frameParser == null ? null : cameraState.frameParser.getDeviceList();
    }

    /**
     * The comparison ignores case. It is false when the state, parser or parser name is null.
     */
    public static boolean matchesName(CameraState cameraState, String name) {
        return cameraState != null && cameraState.frameParser != null
                && cameraState.frameParser.getName() != null && cameraState.frameParser.getName().equalsIgnoreCase(name);
    }
}
