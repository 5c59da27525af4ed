/*
 * Base controller for switching the camera's mode and leaving the control screen; subclasses
 * override onSelected and onCancelled to decide what a switch or a move to the browser does.
 * startMode stores the requested mode and then splits the work: a background thread connects to
 * the camera and sends a start or stop capture command, while the calling thread checks that the
 * screen can proceed and calls onSelected. The stage set by init blocks onSelected when it is 1
 * and onCancelled when it is 2. executeCommand sends a single cam.cgi command with a bounded retry
 * loop.
 */
package com.brirevio.LeicaQ.view.control;

import android.preference.PreferenceManager;
import android.util.Log;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.core.camera.DeviceConnector;
import com.brirevio.LeicaQ.core.camera.StaticHttpCommand;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamResponse;

public class CamModeController {
    /**
     * Last mode passed to startMode, read by subclasses in onSelected; showLiveView passes 0, 1
     * starts capture and 2 stops it.
     */
    protected int mode = 0;
    /**
     * Set only by init.
     */
    private int stage;

    /**
     * An interrupt is logged and swallowed, so callers go on as if the full pause had passed.
     */
    private void pause(long msec) {
        try {
            Thread.sleep(msec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * type and value must be non-null, and an empty string leaves that parameter out. onStart runs
     * on the caller's thread before the device check, and once the thread starts no further
     * callback is made.
     */
    private void executeCommand(final String cmd, final String type, final String value, final NullCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        final CameraState _cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (_cameraState == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        final String host = _cameraState.host;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String command = String.format("http://%s/cam.cgi?mode=%s", host, cmd);
                if (!type.equals(""))  command = command + "&type=" + type;
                if (!value.equals(""))  command = command + "&value=" + value;
                Log.d("executeCamCommand", "command=" + command);

                // At most five attempts. A missing reply or a busy or reject result waits one
                // second and retries, success or acceptance stops, and any other result is logged
                // and stops. In the worst case this adds about five seconds of waiting.
                for (int i = 0; i < 5; i++) {
                    String res = null;
                    // The HTTP call holds the shared monitor, so it does not interleave with other
                    // camera traffic that takes the same lock.
                    synchronized (Locks.getMonitor()) {
                        res = StaticHttpCommand.sendCommand(command);
                        Log.d("executeCamCommand", "res=" + res);
                    }
                    if (res == null) {
                        pause(1000);
                        continue;
                    }
                    CamResponse camResponse = new CamResponse(res);
                    if (camResponse.isSucceeded() || camResponse.isAccepted()) {
                        Log.d("executeCamCommand", "succeeded!");
                        break;
                    } else if (camResponse.getResult().equalsIgnoreCase("err_busy")
                            || camResponse.getResult().equalsIgnoreCase("err_reject"))
                    {
                        pause(1000);
                        continue;
                    } else {
                        Log.e("executeCamCommand", String.format("error result = %s", camResponse.getResult()));
                        break;
                    }
                }
            }
        }).start();

    }

    private void startMode(final ControlActivity activity, final ViewState viewState,
                          final CameraActivity cameraActivity, final int mode) {
        // モード変更要求を実行
        final CameraState _cameraState = ModelManager.getDeviceHolder().getCameraState();

        // The mode is stored before the thread starts, so onSelected below sees the new value
        // while the camera command may still be running.
        this.mode = mode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (_cameraState == null) {
                    return;
                }
                // The connection runs before the capture command on the same thread; mode 0
                // connects but sends no capture command.
                new DeviceConnector(_cameraState.host).connect().execute();
                CamCommander camCommander = new CamCommander(_cameraState.host);
                if (mode == 1 ) {
                    camCommander.startCapture();
                } else if (mode == 2) {
                    camCommander.stopCapture();
                }
            }
        }).start();

        // This runs at once on the caller's thread without waiting for the camera thread. A null
        // device still reaches onSelected but skips clearing warnings.
        if (stage != 1 && canProceed(activity, viewState, cameraActivity)) {
            if (_cameraState != null) {
                PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("menu_item_id_warn_lens_out", true);
                _cameraState.clearWarnings();
            }
            onSelected(activity, viewState, cameraActivity);
        }
    }

    private void onBeforeStage(ControlActivity activity) {
    }

    private void onStageChanged(ControlActivity activity) {
    }

    /**
     * Refuses while the activity is finishing or the camera activity reports busy; a null argument
     * counts as ready.
     */
    private boolean canProceed(ControlActivity activity, ViewState viewState, CameraActivity cameraActivity) {
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        if(cameraActivity != null && cameraActivity.isBusy()){
            return false;
        }
        return true;
    }

    /**
     * Stores the stage, then runs the two stage hooks in order; both hooks are empty here.
     */
    public void init(int value, ControlActivity activity) {
        stage = value;
        onBeforeStage(activity);
        onStageChanged(activity);
    }

    public void showSetup(ControlActivity activity) {
        activity.openOptionsMenu();
    }

    public void onSelected(ControlActivity activity, ViewState viewState,
                           CameraActivity cameraActivity) {
    }

    public void switchCameraMode(ControlActivity activity, ViewState viewState,
                      CameraActivity cameraActivity, int nextMode) {
        startMode(activity, viewState, cameraActivity, nextMode);
    }

    public void onCancelled(ControlActivity activity, ViewState viewState,
                            CameraActivity cameraActivity) {
    }

    public void showLiveView(ControlActivity activity, ViewState viewState,
                           CameraActivity cameraActivity) {
        startMode(activity, viewState, cameraActivity, 0);
    }

    public void showBrowser(ControlActivity activity, ViewState viewState,
                            CameraActivity cameraActivity) {
        // Stage 2 blocks the move to the browser, just as stage 1 blocks onSelected in startMode.
        if (stage != 2 && canProceed(activity, viewState, cameraActivity)) {
            onCancelled(activity, viewState, cameraActivity);
        }
    }
}
