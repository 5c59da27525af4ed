/*
 * Forwards the result of CameraRegisterTask to the owner's callback as a camera state change. It
 * carries the registered camera, the code returned by registerCamera and the background flag
 * captured when it was created.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class CameraRegisterNotifier implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraRegisterTask task;

    /**
     * カメラ情報.<br>
     */
    private final WifiAccessPoint camera;

    /**
     * 処理結果.<br>
     */
    private final int ecode;

    /**
     * バックグランド状態.<br>
     */
    private final boolean isBackground;

    /**
     * コンストラクタ.<br>
     * @param task 親クラスへの参照
     * @param camera カメラ情報
     * @param ecode 処理結果
     * @param isBackground バックグランド状態
     */
    CameraRegisterNotifier(CameraRegisterTask task, WifiAccessPoint camera, int ecode, boolean isBackground) {
        this.task = task;
        this.camera = camera;
        this.ecode = ecode;
        this.isBackground = isBackground;
    }

    @Override
    public void run() {
        // With no callback set, the result is dropped.
        if (task.owner.callback != null) {
            task.owner.callback.onCameraStateChanged(camera, ecode, isBackground);
        }
    }
}
