/*
 * Live view model that starts and ends bulb exposures and sends live view commands. A capture
 * touch must pass every guard in onCaptureTouch before it launches BulbShutterStartRunnable on a
 * new thread, or BulbStartRunnable for a simulated device. onBulbShutterEnd launches
 * BulbShutterEndRunnable. Those runnables share exposureState and streamSession with this class
 * under captureLock, and post their results back through handler.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * LiveView Cayman ビューモデル
 */
public class CaymanLiveViewModel extends LiveViewCaymanBaseViewModel {
    private final String logTag = "LiveViewCaymanViewModel";
    private LiveViewCommandCallback bulbShutter = new LiveViewCommandCallback(this);
    private CameraState cameraModel;
    ContentRepository liveViewService;

    public CaymanLiveViewModel(Context context, Handler handler,
                               LiveViewEventListener listener) {
        super(context, handler, listener);
        // cameraModel and liveViewService stay null when there is no device holder or no camera
        // state.
        if (ModelManager.getDeviceHolder() != null) {
            cameraModel = ModelManager.getDeviceHolder().getCameraState();
            if (cameraModel != null) {
                liveViewService = ServiceFactory.getContentRepository(this.context, cameraModel);
            }
        }
    }

    /**
     *
     * @param command コマンド名
     * @param value 設定値
     * @param ccb 結果コールバック
     */
    private void sendLiveViewCommand(final String command, final String value, final LiveViewCommandCallback ccb) {
        // onStart is reported before the camera state is checked, so a callback can see onStart
        // followed by onFailed.
        if (ccb != null) {
            ccb.onStart();
        }

        CameraState model = ModelManager.getDeviceHolder().getCameraState();
        // With no camera state, no thread is started and only onFailed is reported.
        if (model == null){
            if (ccb != null) {
                ccb.onFailed();
            }
        } else {
            // The command goes out on a fresh thread, and ccb is not passed to the runnable, so
            // this method gives ccb no completion call.
            Thread task = new Thread(new LiveViewCommandRunnable(this, command, value));
            task.start();
        }
    }

    @Override
    protected TouchEventListener createSettings() {
        return new CaymanTouchListener(this, this);
    }

    @Override
    public void onCaptureTouch(boolean useTouchCapture, final int x, final int y) {
        // Every guard must pass for the touch to start anything: no shutter touch, not busy, bulb
        // mode not yet active, no video recording, and a stream session present. Otherwise the
        // touch is ignored.
        if (!isShutterTouching() && !isBusy() && isBulb() && !isBulbActive() && !isVideoRecording() && this.streamSession != null) {
            if (isSimulatedDevice()) {
                new Thread(new BulbStartRunnable(this)).start();
            } else {
                // Both flags are cleared and exposureState is set to 1 before the thread starts,
                // so the exposure reads as active at once. The runnable then sets 1 or 2 itself.
                setUserCapturing(false);
                setWaiting(false);
                this.exposureState = 1;
                new Thread(new BulbShutterStartRunnable(this, useTouchCapture, x, y)).start();
            }
        }
    }

    @Override
    protected boolean isCamEventValid(CamEvent event) {
        // An event is valid only when the camera reports ready and not busy.
        if (!event.isBusy() && event.isReady()) {
            return true;
        }
        return false;
    }

    /**
     *
     * @param mode ライブビューモード
     */
    public void setModeName(final String mode) {
        // Sends the lv_mode command with the given mode, reporting start and failure through the
        // bulbShutter callback.
        sendLiveViewCommand("lv_mode", mode, bulbShutter);
    }

    @Override
    public void onBulbShutterEnd() {
        // Outside bulb mode the end request is only logged, and no cancel is sent.
        if (!isBulb()) {
            AppLog.info(logTag, "OnBulbShutterEnd[cancel]!IsBulb");
        } else {
            new Thread(new BulbShutterEndRunnable(this)).start();
        }
    }
}
