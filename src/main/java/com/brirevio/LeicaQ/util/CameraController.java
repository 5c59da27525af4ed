/*
 * Wraps one legacy android.hardware.Camera instance. open acquires it, releasing any earlier one
 * first; release frees it. The other instance methods forward to the camera only while it is open
 * and do nothing otherwise. The static findCameraId picks a camera index, which
 * setDisplayOrientation uses to look up that sensor's mounting angle.
 */
package com.brirevio.LeicaQ.util;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {
    private Camera camera = null;

    @TargetApi(9)
    public static int findCameraId() {
        // Stays -1 when the API level is below 9 or when no camera is back- or front-facing.
        int foundId = -1;

        if (Build.VERSION.SDK_INT >= 9) {
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            foundId = -1;
            // Back-facing cameras are preferred; the front-facing search below runs only if none
            // is found.
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    foundId = camIdx;
                    break;
                }
            }
            if (foundId < 0) {
                for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                    Camera.getCameraInfo(camIdx, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        foundId = camIdx;
                        break;
                    }
                }
            }
        }
        return foundId;
    }

    @TargetApi(9)
    public void setDisplayOrientation(int orientation, int cameraId) {
        int targetOrientation = 0;
        if (Build.VERSION.SDK_INT >= 9) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            // orientation is a quarter-turn index from 0 to 3; any other value leaves
            // targetOrientation at 0.
            switch (orientation) {
                case 0:
                    targetOrientation = 0;
                    break;
                case 1:
                    targetOrientation = 90;
                    break;
                case 2:
                    targetOrientation = 180;
                    break;
                case 3:
                    targetOrientation = 270;
                    break;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera example: sensor angle 270 with index 1 (90) gives (270 + 90) % 360
                // = 0, then (360 - 0) % 360 = 0. The second step reverses the angle because the
                // front preview is mirrored.
                targetOrientation = (cameraInfo.orientation + targetOrientation) % 360;
                targetOrientation = (360 - targetOrientation) % 360; // compensate the mirror
            }
            else {
                // Back camera example: sensor angle 90 with index 1 gives (90 - 90 + 360) % 360 =
                // 0. Adding 360 keeps the value non-negative before the modulo.
                targetOrientation = (cameraInfo.orientation - targetOrientation + 360) % 360;
            }
        }

        // Below API 9 the angle is still 0, and it is applied if a camera is open.
        if (camera != null) {
            camera.setDisplayOrientation(targetOrientation);
        }

    }

    /**
     * Wrapper method of Camera#autoFocus().
     */
    public void autoFocus(Camera.AutoFocusCallback cb) {
        if (camera != null) {
            camera.autoFocus(cb);
        }
    }

    /**
     * Wrapper method of Camera#setParameters().
     */
    public void setParameters(Camera.Parameters params) {
        if (camera != null) {
            camera.setParameters(params);
        }
    }

    /**
     * Wrapper method of Camera#setOneShotPreviewCallback().
     */
    public void setOneShotCallback(Camera.PreviewCallback cb) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(cb);
        }
    }

    /**
     * Wrapper method of Camera#setPreviewDisplay().
     */
    public void setPreviewHolder(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // A failure to attach the surface is only printed, and the camera stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Wrapper method of Camera#open().
     *
     * @return true if it successfully opened, otherwise false.
     */
    public boolean open() {
        // Releasing first keeps a second open from holding two cameras at once.
        if (camera != null) {
            release();
        }
        try {
            // Camera.open() throws when the camera is busy or unavailable, and the catch turns
            // that into a false return. It also returns null on a device with no back-facing
            // camera.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        return camera != null;
    }

    /**
     * Wrapper method of Camera#release().
     */
    public void release() {
        if (camera != null) {
            camera.release();
            // Clearing the field makes later wrapper calls do nothing and lets open start fresh.
            camera = null;
        }
    }

    /**
     * Wrapper method of Camera#startPreview().
     */
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Wrapper method of Camera#stopPreview().
     */
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Wrapper method of Camera#getParameters().
     *
     * @return the camera parameters, or null if no camera is open.
     */
    public Camera.Parameters getParameters() {
        Camera.Parameters params = null;
        if (camera != null) {
            params = camera.getParameters();
        }
        return params;
    }
}
