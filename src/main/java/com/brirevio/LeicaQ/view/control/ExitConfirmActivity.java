/*
 * Requires a second back press before leaving. The first press shows a toast and arms a reset
 * timer; a second press while the toast is up, or any press while the activity is finishing, lets
 * the back action go through. On exit, when the device has one particular status value, the camera
 * is shut down on a background thread, and ModelManager is reset after the platform back handling.
 */
package com.brirevio.LeicaQ.view.control;

import android.os.Handler;
import android.widget.Toast;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;

public class ExitConfirmActivity extends ControlActivity {
    /**
     * Non-null while the warning toast is up, which marks that the next back press should exit.
     */
    Toast exitToast;
    /**
     *
     * @return 終了実行許可状態ならtrue
     */
    protected boolean confirmExit() {
        // 2タップ目は、キャンセルして終了させる
        if (exitToast != null || isFinishing()) {
            if (exitToast != null) {
                exitToast.cancel();
            }
            exitToast = null;
            return true;
        }
        // 初回はトーストで注意メッセージ
        exitToast = Toast.makeText(ExitConfirmActivity.this, R.string.cmn_msg_confirm_app_finish_on_back_pressed, Toast.LENGTH_SHORT);
        // LENGTH_SHORT は 2sec、それ以外は 3.5sec
        int time = exitToast.getDuration() == Toast.LENGTH_SHORT ? 2000 : 3500;
        // The reset delay matches the toast length, 2000 ms for short and 3500 ms otherwise, so
        // once the toast is gone the next press counts as a first press again.
        exitToast.show();
        // 無操作でトースト自動消滅でリセット
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        exitToast = null;
                    }
                }, time);
        return false;
    }

    protected void stopSessionIfNeeded() {
        final CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        // Shutdown is sent only for this exact status value; any other state exits without it.
        if (cameraState != null && cameraState.status == 131074) {
            // 別スレッドで実施
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (cameraState != null) {
                        CamCommander commander = new CamCommander(cameraState.host);
                        commander.shutdown();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onBackPressed() {
            if(confirmExit()) {
                stopSessionIfNeeded();
                super.onBackPressed();
                // The shared model is reset only after the platform back handling has run.
                ModelManager.reset();
            }
    }
}
