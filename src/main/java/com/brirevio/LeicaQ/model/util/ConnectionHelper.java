/*
 * Static helpers that read a CameraState's connection status, the extra texts in its device
 * description, its device list and whether its name matches.
 */
package com.brirevio.LeicaQ.model.util;

import com.brirevio.LeicaQ.model.CameraState;

import java.util.List;

public class ConnectionHelper {

    public ConnectionHelper() {
    }

    /**
     * Returns 0 when connected, and 1 when the state is null or not connected.
     */
    public static int getStatusCode(CameraState cameraState) {
        return cameraState != null && cameraState.isConnected() ? 0 : 1;
    }

    /**
     * Returns an empty string when any link in the chain is null or the key is absent; a
     * non-String value under the key throws ClassCastException at the cast.
     */
    public static String getExtra(CameraState cameraState, String key) {
        String value = "";
        if (cameraState != null && cameraState.deviceInfo != null
                && cameraState.deviceInfo.properties != null && cameraState.deviceInfo.properties.containsKey(key)) {
            value = (String) cameraState.deviceInfo.properties.get(key);
        }
        return value;
    }

    /**
     * Requires a non-null cameraState; returns null when no device description is set.
     */
    public static List getDevices(CameraState cameraState) {
        return cameraState.deviceInfo == null ? null : cameraState.deviceInfo.getDeviceList();
    }

    /**
     * The comparison ignores case, and a null name gives false.
     */
    public static boolean matchesName(CameraState cameraState, String name) {
        return cameraState != null && cameraState.deviceInfo != null
                && cameraState.deviceInfo.getName() != null && cameraState.deviceInfo.getName().equalsIgnoreCase(name);
    }
}
