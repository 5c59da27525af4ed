/*
 * Reports whether a camera can be opened right now by opening it and releasing it at once; an
 * absent or busy camera yields false.
 */
package com.brirevio.LeicaQ.util;

import android.hardware.Camera;

public class CameraProbe {
    public static boolean isCameraAvailable() {
        boolean ret = false;
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
        }
        if (camera != null) {
            ret = true;
            camera.release();
        }
        return ret;
    }
}
